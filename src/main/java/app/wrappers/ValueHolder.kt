/*
 * Wraps one untyped value with an integer code and lets it serve many callback interfaces, each
 * method casting value to the type it needs. The constructors fix the code: 0 for a Serializable,
 * 8 for a content provider client, 15 for a WebSocketConnection, 18 for a converted secret key, or
 * any code with a value from createValue. get and toString branch on the code; other methods just
 * cast, so calling one on a holder built with another value type throws ClassCastException. The
 * WebSocket path registers a session, opens an upgrade call and swaps the connection's socket,
 * while sendMessage sends through the same connection.
 */
package app.wrappers

import adapters.ValueAdapter
import android.app.Service
import android.content.ContentProviderClient
import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.RemoteException
import android.util.Log
import android.util.TypedValue
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.view.s_2
import androidx.fragment.app.d0_2
import app.measurement.ComponentFactory
import app.measurement.ServiceComponent
import app.garnevan.rpc.MessageRequest
import binder.RemoteProxy
import buffers.BufferPool
import clients.ClientParams
import com.syrefen.chats.service.ChatSession
import com.google.android.gms.internal.mlkit_vision_common.U3_2
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.belrozo.videobox.LauncherActivity
import crypto.CryptoHandler
import crypto.KeyStoreWrapper
import events.EventHandler
import fetchers.DataFetcher
import fonts.LifecycleObserver
import io.sentry.android.core.D_2
import io.sentry.android.core.z_2
import io.sentry.n0_2
import keys.KeyConverter
import loaders.DataSource2
import loaders.FetchBuilder
import loaders.FetchListener
import loaders.FetchRequest
import loaders.Loader
import menu.LifecycleCallback2
import menu.MenuBuilder
import okhttp3.EventListener
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.internal.connection.RealCall
import okhttp3.internal.ws.RealWebSocket
import okhttp3.internal.ws.`RealWebSocket$connect$1`
import providers.ContextProvider
import providers.ContextWrapper2
import remote.RemoteBinder
import retrofit2.HttpException
import retrofit2.M_2
import retrofit2.d_2
import retrofit2.g_2
import garnevan.api.websocket.WebSocketConfig
import garnevan.api.websocket.WebSocketConnection
import secrets.SecretKeyAccess
import sockets.SocketOptions
import views.ViewHolder
import java.io.Serializable
import java.net.ProtocolException
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.Random
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.NoSuchPaddingException

// The meaning of [value] depends on [type].
open class ValueHolder5(@JvmField val value: Any?, @JvmField val type: Int) :
    LifecycleObserver,
    ViewHolder,
    LifecycleCallback2,
    DataSource2,
    FetchListener,
    g_2,
    ContextProvider,
    CryptoHandler,
    EventHandler
{
    // The value comes from createValue, so only codes 5 and 11 get a dedicated value; every other
    // code falls to its default branch.
    constructor(type: Int) : this(createValue(type), type)

    // Code 15: the value is the WebSocketConnection that connectWebSocket and sendMessage cast to.
    constructor(params: ClientParams, options: SocketOptions) :
        this(WebSocketConnection(params, WebSocketConfig(params.client), options), 15)

    constructor(serializable: Serializable) : this(serializable, 0)

    // Code 8: acquireUnstableContentProviderClient returns null when no provider matches uri,
    // which is why close and queryProvider cast to a nullable client.
    constructor(context: Context, uri: Uri) :
        this(context.contentResolver.acquireUnstableContentProviderClient(uri), 8)

    companion object {
        @JvmStatic
        fun createFromSecretKey(secretKey: ByteArray, access: SecretKeyAccess?): ValueHolder5 {
            // The access object is only checked for null, never read; a missing one fails before
            // the key bytes are converted into a holder with code 18.
            if (access == null) {
                throw NullPointerException("SecretKeyAccess required")
            }

            return ValueHolder5(
                value = KeyConverter.fromBytes(secretKey),
                type = 18
            )
        }

        private fun createValue(type: Int): Any? = when (type) {
            5 -> BufferPool(6)
            11 -> HashMap<String, Any>()
            else -> z_2(n0_2.u)
        }
    }

    // Outside API 26 to 28 the method returns without checking anything.
    fun enforceGrantUriPermission(provider: D_2) {
        val sdkInt = Build.VERSION.SDK_INT
        // On API 26-28 only this app itself may call the provider.
        if (sdkInt >= 26 && sdkInt <= 28) {
            val callingPackage = provider.callingPackage
            // context!! throws NullPointerException when the provider has no context attached.
            val packageName = provider.context!!.packageName
            if (callingPackage == null || callingPackage != packageName) {
                throw SecurityException(
                    "Provider does not allow for granting of Uri permissions"
                )
            }
            return
        }
    }

    fun connectWebSocket(session: ChatSession) {
        // value must hold the connection from the code-15 constructor; the session joins its
        // listener queue at most once, so repeated calls don't add it twice.
        val connection = value as WebSocketConnection
        val listeners = connection.listeners.value as ConcurrentLinkedQueue<ChatSession>
        if (!listeners.contains(session)) {
            listeners.add(session)
        }
        val config = connection.config
        val builder = Request.Builder()
        builder.e(
            (if ("ht" == "ws") kotlin.text.o_2.p("https://chat-api.example", "ws", "http")
            else "https://chat-api.example") + "/websocket"
        )
        val request = Request(builder)
        val client = config.client
        val socket = RealWebSocket(client.C, request, connection, Random(), 0, client.A, client.z)
        // A caller-set extensions header would clash with the one added below, so the socket is
        // handed a ProtocolException via RealWebSocket.c instead of connecting.
        if (request.b("Sec-WebSocket-Extensions") != null) {
            RealWebSocket.c(
                socket,
                ProtocolException("Request header not permitted: 'Sec-WebSocket-Extensions'"),
                null,
                false,
                6
            )
        } else {
            val clientBuilder = client.b()
            clientBuilder.e = ValueAdapter(EventListener.a, 9)
            val protocols = RealWebSocket.x
            // Copies the protocols into a mutable list and checks it: h2_prior_knowledge must
            // stand alone or http/1.1 must be present, with no http/1.0 and no null; SPDY_3 is
            // then dropped before the list is frozen into the builder.
            val list: ArrayList<Protocol?> = kotlin.collections.u_2.h0(protocols as Collection<Protocol?>)
            val protocol = Protocol.H2_PRIOR_KNOWLEDGE
            if (!list.contains(protocol) && !list.contains(Protocol.HTTP_1_1)) {
                throw IllegalArgumentException("protocols must contain h2_prior_knowledge or http/1.1: $list")
            }
            if (list.contains(protocol) && list.size > 1) {
                throw IllegalArgumentException("protocols containing h2_prior_knowledge cannot use other protocols: $list")
            }
            if (list.contains(Protocol.HTTP_1_0)) {
                throw IllegalArgumentException("protocols must not contain http/1.0: $list")
            }
            if (list.contains(null)) {
                throw IllegalArgumentException("protocols must not contain null")
            }
            list.remove(Protocol.SPDY_3)
            // C is reset only when the protocol list actually differs from the builder's current
            // one.
            if (list != clientBuilder.t) {
                clientBuilder.C = null
            }
            clientBuilder.t = Collections.unmodifiableList(list)
            val webSocketClient = OkHttpClient(clientBuilder)
            val upgradeBuilder = request.c()
            // These are the RFC 6455 handshake headers; the key comes from the socket, and 13 is
            // the version that RFC defines.
            upgradeBuilder.c("Upgrade", "websocket")
            upgradeBuilder.c("Connection", "Upgrade")
            upgradeBuilder.c("Sec-WebSocket-Key", socket.g)
            upgradeBuilder.c("Sec-WebSocket-Version", "13")
            upgradeBuilder.c("Sec-WebSocket-Extensions", "permessage-deflate")
            val upgradeRequest = Request(upgradeBuilder)
            val call = RealCall(webSocketClient, upgradeRequest, true)
            // The call is stored on the socket before it is enqueued, so the socket already holds
            // it when the connect callback runs.
            socket.h = call
            call.d0(`RealWebSocket$connect$1`(socket, upgradeRequest))
        }
        // Runs on both branches: any previous socket is closed with 1000, the normal-closure code,
        // and replaced, even when the new one was failed above.
        connection.webSocket?.close(1000, null)
        connection.webSocket = socket
    }

    suspend fun sendMessage(roomId: String, message: String): Any? {
        // Each message gets a fresh id from a random UUID; the call suspends until the
        // connection's send returns.
        val messageId = U3_2.a(UUID.randomUUID())
        return (value as WebSocketConnection).send(MessageRequest(messageId, roomId, message))
    }

    // The request argument is ignored; the loader is built around this holder.
    override fun build(request: FetchRequest): Loader = FetchBuilder(this)

    override fun close()
    {
        (value as ContentProviderClient?)?.release()
    }

    override fun queryProvider(uri: Uri, projection: Array<String>?, uuid: Array<String>?): Cursor? =
        (value as ContentProviderClient?)?.run {
            // Runs a fixed selection with uuid as its arguments; a RemoteException is logged and
            // reported as null, as is a null client.
            try {
                query(uri, projection, "query = ?", uuid, null, null)
            } catch (e: RemoteException) {
                Log.w("FontsProvider", "Unable to query the content provider", e)
                null
            }
        }

    override fun createStreamFetcher(uri: Uri): com.bumptech.glide.load.data.e_2 =
        com.bumptech.glide.load.data.a_2((value as ContentResolver), uri, 1)

    fun applyTheme() {
        val typedValue = TypedValue()
        val theme = (value as LauncherActivity).theme
        // Every lookup writes into the same TypedValue, and applyThemeOverlay receives it and
        // overwrites it again.
        theme.resolveAttribute(2130970165, typedValue, true)
        if (theme.resolveAttribute(2130970163, typedValue, true)) {
            theme.getDrawable(typedValue.resourceId)
        }
        theme.resolveAttribute(2130969862, typedValue, true)

        applyThemeOverlay(theme, typedValue)
    }

    override fun dispatchMenuChanged(menu: MenuBuilder) {
        val toolbar = value as Toolbar
        val presenter = toolbar.u.N
        // Menu providers are told only when no presenter is showing; toolbar.l0, when present, is
        // told in every case.
        if (presenter == null || !presenter.isShowing()) {
            // CopyOnWriteArrayList iteration walks a snapshot, so a provider added or removed
            // during the loop cannot cause ConcurrentModificationException.
            for (provider in toolbar.d0.b as CopyOnWriteArrayList<s_2>) {
                (provider as d0_2).a.u(menu)
            }
        }
        toolbar.l0?.dispatchMenuChanged(menu)
    }

    override fun get(): Any? {
        return when (type) {
            // Code 16 builds a new DataFetcher on each call; every other code treats value as a
            // Context and returns its connectivity service, which may be null.
            16 -> {
                val context = (value as ContextWrapper2).instance as Context
                DataFetcher(
                    context,
                    io.sentry.hints.h_2(1),
                    com.google.android.gms.internal.mlkit_common.l_2(1)
                )
            }
            else -> (value as Context).getSystemService("connectivity") as ConnectivityManager?
        }
    }

    // The second argument to create is always null here.
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun getKeyFromStore(s: String): Any? = (value as KeyStoreWrapper).create(s, null)

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        val callback = (value as Toolbar).l0
        return false
    }

    fun disableOptionTwo() {
        // Each disable method sends a single int 0 under its own transaction code (2, 18 or 3) and
        // rethrows RemoteException as an unchecked RuntimeRemoteException.
        try {
            val proxy: RemoteProxy = value as RemoteBinder
            val parcel = proxy.obtainData()
            parcel.writeInt(0)
            proxy.transactVoid(parcel, 2)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    fun disableOptionEighteen() {
        try {
            val proxy: RemoteProxy = value as RemoteBinder
            val parcel = proxy.obtainData()
            parcel.writeInt(0)
            proxy.transactVoid(parcel, 18)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    fun disableOptionThree() {
        try {
            val proxy: RemoteProxy = value as RemoteBinder
            val parcel = proxy.obtainData()
            parcel.writeInt(0)
            proxy.transactVoid(parcel, 3)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    fun applyThemeOverlay(theme: Resources.Theme, typedValue: TypedValue) {
        // The theme changes only when the attribute resolves to a nonzero resource id; 0 means no
        // resource, so setTheme is skipped.
        if (theme.resolveAttribute(2130969706, typedValue, true)) {
            val resourceId = typedValue.resourceId
            if (resourceId != 0) {
                (value as LauncherActivity).setTheme(resourceId)
            }
        }
    }

    fun getServiceComponent(): ServiceComponent {
        val component = ComponentFactory.from(value as Service, null, null).component
        // Verification runs before the component is handed back.
        ComponentFactory.verify(component)
        return component
    }

    override fun toString(): String {
        return when (type) {
            // Only code 6 formats value, which must then be a String; other codes use the default
            // Object string.
            6 -> androidx.compose.runtime.i_2.u(StringBuilder("<"), value as String, '>')
            else -> super.toString()
        }
    }

    override fun l(
        call: d_2<*>,
        t: Throwable
    ) {
        // Failure callback: the throwable goes to the continuation held in value.
        io.sentry.android.core.internal.util.h_2.q((value as retrofit2.h_2), t)
    }

    override fun m(
        call: d_2<*>,
        response: M_2<*>
    ) {
        val raw = response.a
        val continuation = value as retrofit2.h_2
        // raw.J true passes response.b on to the continuation; false wraps the whole response in
        // an HttpException instead.
        if (raw.J) {
            io.sentry.android.core.internal.util.h_2.p(continuation, response.b)
        } else {
            io.sentry.android.core.internal.util.h_2.r(continuation, HttpException(response))
        }
    }

}
