package com.syrefen.api

import app.api.ApiEnvironment
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.rules.ExternalResource
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Starts the server stand-in (`python3 stubs/server/server.py PORT`) for a test class and points
 * the app's placeholder hosts at it through the syrefen.server setting; stops it afterwards.
 */
class StandInServer : ExternalResource() {
    private lateinit var process: Process
    private lateinit var stateFile: File
    var port = 0
        private set

    override fun before() {
        port = ServerSocket(0).use { it.localPort }
        stateFile = File.createTempFile("stand-in-state", ".json")
        process = ProcessBuilder("python3", "stubs/server/server.py", port.toString(), "--state", stateFile.path)
            .redirectErrorStream(true)
            .redirectOutput(File(stateFile.path + ".log"))
            .start()
        val deadline = System.currentTimeMillis() + 10_000
        while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
            check(process.isAlive && System.currentTimeMillis() < deadline) { "stand-in did not start" }
            Thread.sleep(50)
        }
        System.setProperty(ApiEnvironment.SERVER_PROPERTY, "http://127.0.0.1:$port")
    }

    override fun after() {
        System.clearProperty(ApiEnvironment.SERVER_PROPERTY)
        process.destroy()
        process.waitFor()
        stateFile.delete()
        File(stateFile.path + ".log").delete()
    }

    /**
     * Runs [block] with the stand-in stopped, as a lost network leaves the app: its requests get no
     * answer (they time out); the stand-in goes on afterwards.
     */
    fun unreachable(block: () -> Unit) {
        fun signal(name: String) = ProcessBuilder("python3", "-c", "import os, signal; os.kill(${process.pid()}, signal.$name)").start().waitFor()
        signal("SIGSTOP")
        try {
            block()
        } finally {
            signal("SIGCONT")
        }
    }

    /**
     * The day [days] after event 101's first as the stand-in holds it: it moves its data's dates with
     * the day it starts, so that its events keep their distance from today.
     */
    fun eventDay(days: Long = 0): LocalDate = LocalDate.parse(stateList("events")
        .single { it["id"]?.jsonPrimitive?.content == "101" }.getValue("startDate").jsonPrimitive.content.take(10)).plusDays(days)

    /** [eventDay] as [pattern] writes it in English (e.g. "EEE, d MMM", as the schedule's day tabs). */
    fun eventDay(days: Long, pattern: String): String = DateTimeFormatter.ofPattern(pattern, Locale.US).format(eventDay(days))

    /** [eventDay] at [time] (UTC, "HH:mm") in ms. */
    fun eventTime(days: Long, time: String): Long = Instant.parse("${eventDay(days)}T$time:00Z").toEpochMilli()

    /** The entries of the stand-in's state list [key] (e.g. "complaints"), oldest first. */
    fun stateList(key: String): List<JsonObject> =
        Json.parseToJsonElement(stateFile.readText()).jsonObject[key]?.jsonArray?.map { it.jsonObject }.orEmpty()

    /** The requests the stand-in has had (e.g. "GET /dashboard HTTP/1.1"), oldest first, as its log holds them. */
    fun requests(): List<String> = File(stateFile.path + ".log").readLines().mapNotNull { Regex("^\\[stand-in] \"(.+?)\" \\d").find(it)?.groupValues?.get(1) }

    /** The texts the stand-in has "sent" to [to] (its outbox), oldest first. */
    fun messagesTo(to: String): List<String> =
        Json.parseToJsonElement(stateFile.readText()).jsonObject.getValue("outbox").jsonArray
            .map { it.jsonObject }
            .filter { it.getValue("to").jsonPrimitive.content == to }
            .map { it.getValue("text").jsonPrimitive.content }
}
