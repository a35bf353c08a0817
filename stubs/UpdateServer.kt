// Stand-in for the update server: answers GET /app-version on 127.0.0.1 with reply. Every https
// URL of this JVM is pointed at it.
package stubs

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLStreamHandler

object UpdateServer {
    @Volatile var reply = 404 to ""

    init {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/app-version") {
            // Holding this object's lock keeps the app checking.
            val (status, body) = synchronized(this) { reply }
            it.sendResponseHeaders(status, 0)
            it.responseBody.use { out -> out.write(body.toByteArray()) }
        }
        server.start()
        // Set once per JVM, the factory finds each sandbox's server here.
        System.setProperty("update.server", "127.0.0.1:${server.address.port}")
        runCatching { URL.setURLStreamHandlerFactory { if (it == "https") ToUpdateServer() else null } }
    }
}

class ToUpdateServer : URLStreamHandler() {
    override fun openConnection(url: URL) = URL("http://${System.getProperty("update.server")}${url.file}").openConnection()
}
