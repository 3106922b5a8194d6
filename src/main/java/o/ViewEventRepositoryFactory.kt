package o

internal object ViewEventRepositoryFactory : () -> ViewEventRepository {
    /**
     * Every invoke builds a separate repository over ServiceLocator.db as read at that moment.
     */
    override fun invoke(): ViewEventRepository {
        return ViewEventRepository(ServiceLocator.db)
    }
}
