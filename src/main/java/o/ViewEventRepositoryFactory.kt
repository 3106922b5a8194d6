package o

internal object ViewEventRepositoryFactory : () -> ViewEventRepository {
    /**
     * Every invoke builds a separate repository over AppDependencies.db as read at that moment.
     */
    override fun invoke(): ViewEventRepository {
        return ViewEventRepository(AppDependencies.db)
    }
}
