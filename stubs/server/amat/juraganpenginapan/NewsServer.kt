// Stand-in for the news server that the Other tab reads, which can't be had here: serves
// the JSON body it is given at /infokontrakan on 127.0.0.1, for the runs and tests on this machine.
package amat.juraganpenginapan

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

class NewsServer(private val body: String, private val status: Int = 200) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/infokontrakan") { exchange ->
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    val url = "http://127.0.0.1:${server.address.port}/infokontrakan"

    override fun close() = server.stop(0)
}
