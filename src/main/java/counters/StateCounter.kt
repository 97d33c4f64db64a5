package counters

/** A count that its users change while holding its lock (`synchronized(counter)`). */
class StateCounter {
    var value: Int = 0
}
