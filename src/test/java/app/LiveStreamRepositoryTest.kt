package app

import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import com.prirero.android.models.result.NetworkResult
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * The live stream screen's state as the open event's server gives it, and the questions and poll
 * answers sent back there, through ServiceLocator.liveStreamRepository().
 */
@RunWith(RobolectricTestRunner::class)
class LiveStreamRepositoryTest {

    private val mapper = ObjectMapper()
    private val received = mutableMapOf<String, Map<*, *>>()
    private lateinit var server: HttpServer
    private val repository = ServiceLocator.liveStreamRepository()

    private val answers = mapOf(
        "/api/v1/eid/ev-live/live-stream/ls-1" to
            """{"id":"ls-1","url":"https://cdn.example.org/live/ls-1.m3u8","state":"live","clapping":true}""",
        "/api/v1/eid/ev-live/live-stream/ls-1/initial-state" to
            """{"questions":[{"id":"q1","question":"Why?"},{"id":"q2","question":"When?","status":"highlighted"}],"poll":{"pollExecution":{"id":"pe-1","type":"multiple_choice",""" +
            """"answers":[{"id":"a"},{"id":"b"}],"maxAnswers":1,"showResults":true},"results":{"a":3,"b":1}}}""",
    )

    private val refusals = mutableMapOf<String, String>()

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            if (exchange.requestMethod == "POST") received[path] = mapper.readValue(exchange.requestBody, Map::class.java)
            val refused = refusals[path]
            val body = (refused ?: answers[path] ?: if (exchange.requestMethod == "POST") "{}" else null)?.toByteArray()
            exchange.sendResponseHeaders(if (body == null) 404 else if (refused != null) 400 else 200, body?.size?.toLong() ?: -1)
            body?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        server.start()
        ServiceLocator.eventHolder().event = PrireRoEvent().apply {
            eid = "ev-live"
            nodeUrl = "http://${server.address.hostString}:${server.address.port}"
        }
    }

    @After
    fun stop() {
        repository.clear()
        ServiceLocator.eventHolder().event = null
        server.stop(0)
    }

    private fun loaded(): LiveStreamRepositoryObject {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            val state = repository.observeState().value
            if (state.hasLoadedInitialState) return state
            Thread.sleep(10)
        }
        throw AssertionError("the live stream did not load")
    }

    @Test
    fun theStreamItsQuestionsAndItsPollLoadAndThePollShowsEachAnswersShare() {
        repository.load("ls-1")
        val state = loaded()

        assertEquals("ls-1", state.liveStreamId)
        assertEquals(LiveStream.State.LIVE, state.stream?.state)
        assertEquals("https://cdn.example.org/live/ls-1.m3u8", state.stream?.url)
        assertEquals(listOf("Why?", "When?"), state.questions?.map { it.question })
        assertEquals("q2", state.highlightedQuestion?.id)
        // the view model logs each state: its poll's integrity check has nothing to compare here
        assertTrue(state.toString().contains("id=pe-1"))

        val poll = LiveStreamSupport.pollSection(state, emptyList())!!
        assertEquals("pe-1", poll.id)
        assertEquals(listOf("a", "b"), poll.answers.map { it.id })
        assertEquals(mapOf("a" to 0.75f, "b" to 0.25f), poll.results)
        assertTrue(poll.resultsReleased)
        // a poll that the server has refused more answers to has reached its limit
        assertTrue(LiveStreamSupport.pollSection(state, listOf("pe-1"))!!.isAnswersLimitExceeded)
    }

    @Test
    fun answersGoToTheOpenPollAndQuestionsToTheStream() = runBlocking {
        // nothing is sent while no poll is open
        assertNull(repository.submitPollAnswers(listOf("a")))

        repository.load("ls-1")
        loaded()
        assertTrue(repository.submitPollAnswers(listOf("a")) is NetworkResult.Success)
        assertEquals(mapOf("answers" to listOf("a")), received["/api/v1/eid/ev-live/live-stream/ls-1/poll/pe-1"])
        assertEquals(listOf("a"), repository.observeState().value.poll?.userAnswers)

        assertTrue(repository.postQuestion("How long?", true) is NetworkResult.Success)
        assertEquals(mapOf("question" to "How long?", "anonymous" to true), received["/api/v1/eid/ev-live/live-stream/ls-1/questions"])
    }

    @Test
    fun aRefusedAnswerComesBackWithTheServersReasonAndStatus() = runBlocking {
        refusals["/api/v1/eid/ev-live/live-stream/ls-1/poll/pe-1"] = """{"error":"ANSWER_LIMIT_EXCEEDED"}"""
        repository.load("ls-1")
        loaded()

        val result = repository.submitPollAnswers(listOf("b")) as NetworkResult.Error
        assertEquals(400, result.httpCode)
        // the view model reads the reason from the message
        assertEquals(mapOf("error" to "ANSWER_LIMIT_EXCEEDED"), mapper.readValue(result.exception.message, Map::class.java))
        assertEquals(emptyList<String>(), repository.observeState().value.poll?.userAnswers)
    }
}
