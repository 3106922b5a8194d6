package o

class ListenerValueFactory : VitalMonitor {
    /**
     * The migration argument is not read; only the holder's listeners go into the value.
     */
    override fun createValue(holder: ListenerSet, migration: StatusFile): Any? {
        return ListenerValue(holder.listeners)
    }
}
