package o

// The store-insert block. Nothing builds it, and the store types it names (TransactionRunner,
// RecordStore, StoreSession, StoreRecord) stand nowhere: it stays out of the build.
class RecordInsertBlock private constructor() : TransactionRunner.Block {

    private lateinit var queries: RecordStore.Queries
    private lateinit var session: StoreSession
    private lateinit var record: StoreRecord

    constructor(queries: RecordStore.Queries, session: StoreSession, record: StoreRecord) : this() {
        this.queries = queries
        this.session = session
        this.record = record
    }

    // Runs both store queries for the given record.
    override fun run(): Any? {
        // The status update runs only after insert returns without throwing.
        queries.insertQuery.insert(session, record)
        queries.statusQuery.update(session, 1)
        return null
    }
}
