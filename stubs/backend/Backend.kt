// Stand-in for the app's backend, which can't be had here. It serves every endpoint the app's
// Retrofit APIs declare over loopback, keeps its state in memory (loaded from a JSON file that a
// run may replace: -Dbackend.data=FILE), and relays reply events between socket.io clients in a
// message's room. Run on its own with `mvn -q exec:java` (see README), or in-process by start().
package backend

import com.corundumstudio.socketio.Configuration
import com.corundumstudio.socketio.SocketIOServer
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

import java.io.File
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicInteger

class User(var id: String, var displayname: String, var email: String?, var isTeacher: Boolean, var profileImage: String?)
class Image(val mediaURL: String, val thumbnails: Map<String, String>?)
class Reply(val id: String, val authorId: String, val messageBy: String, val message: String, val imageUrl: String?, val date: String, var isRead: Boolean)
class Message(
    val messageId: String, val broadcastId: String, val courseId: String, val courseName: String, val teacher: String,
    val message: String, val date: String, val done: Boolean, val require: Boolean, val links: List<String>,
    val images: List<Image>, var isRead: Boolean, val replies: MutableList<Reply>
)
class Student(val id: String, val name: String, val status: String)
class Broadcast(val id: String, val title: String, var isArchive: Boolean, val students: List<Student>)
class Data(val user: User, val teacherCodes: List<String>, val messages: MutableList<Message>, val broadcasts: List<Broadcast>)
class Upload(val type: String, val bytes: ByteArray)

object Backend {
    const val HTTP_PORT = 8089
    const val SOCKET_PORT = 8090
    private val gson = Gson()
    private val ids = AtomicInteger()
    private var http: HttpServer? = null
    private var socket: SocketIOServer? = null
    private val uploads = mutableMapOf<String, Upload>()
    lateinit var data: Data

    @JvmStatic
    fun main(args: Array<String>) {
        start()
        println("Backend stand-in on http://127.0.0.1:$HTTP_PORT and socket.io on $SOCKET_PORT")
        Thread.currentThread().join()
    }

    /** Starts both servers once, and loads the data afresh on every call. */
    @Synchronized
    fun start() {
        reset()
        if (http != null) return
        http = HttpServer.create(InetSocketAddress("127.0.0.1", HTTP_PORT), 0).apply {
            createContext("/") { exchange -> synchronized(this@Backend) { handle(exchange) } }
            start()
        }
        socket = SocketIOServer(Configuration().apply { hostname = "127.0.0.1"; port = SOCKET_PORT; socketConfig.isReuseAddress = true }).apply {
            addEventListener("joinRoom", String::class.java) { client, room, _ -> client.joinRoom(room) }
            addEventListener("sendMessageReply", Map::class.java) { client, event, _ ->
                getRoomOperations(event["messageId"].toString()).sendEvent("receiveMessageReply", client, event)
            }
            start()
        }
    }

    @Synchronized
    fun reset() {
        val file = File(System.getProperty("backend.data", "stubs/backend/data.json"))
        data = gson.fromJson(file.readText(), Data::class.java)
        uploads.clear()
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/').split('/')
        val query = exchange.requestURI.query.orEmpty().split('&').associate { it.substringBefore('=') to it.substringAfter('=') }
        val method = exchange.requestMethod
        val body = exchange.requestBody.readBytes()
        val user = data.user
        fun json() = gson.fromJson(String(body), JsonObject::class.java)
        fun message() = data.messages.find { it.messageId == path[2] }
        fun ok(text: String) = mapOf("message" to text)

        val (status, answer) = when {
            path == listOf("auth", "user", "profile") && method == "GET" -> 200 to user
            path == listOf("auth", "user", "profile", "image") -> 200 to mapOf("url" to user.profileImage)
            path == listOf("auth", "user", "profile", "edit") && method == "PUT" -> {
                json().let { user.displayname = it["displayname"].asString; user.email = it["email"]?.asString }
                200 to ok("Profile updated")
            }
            path == listOf("auth", "user", "teacher", "join") ->
                if (json()["code"]?.asString in data.teacherCodes) {
                    user.isTeacher = true
                    200 to ok("Joined as teacher")
                } else 400 to ok("Unknown code")
            path == listOf("auth", "user", "profile", "image", "generate") -> {
                val initials = user.displayname.split(' ').filter { it.isNotEmpty() }.take(2).joinToString("") { it.take(1) }
                val svg = "<svg xmlns='http://www.w3.org/2000/svg' width='96' height='96'><rect width='96' height='96' fill='#3F51B5'/>" +
                        "<text x='48' y='60' font-size='40' fill='#FFFFFF' text-anchor='middle'>$initials</text></svg>"
                user.profileImage = store(exchange, "avatar.svg", Upload("image/svg+xml", svg.toByteArray()))
                200 to mapOf("url" to user.profileImage)
            }
            path.getOrNull(0) == "files" -> uploads["/" + path.joinToString("/")]?.let { upload ->
                exchange.responseHeaders.add("Content-Type", upload.type)
                exchange.sendResponseHeaders(200, upload.bytes.size.toLong())
                exchange.responseBody.use { it.write(upload.bytes) }
                return
            } ?: (404 to ok("No such file"))
            path == listOf("old", "upload") && method == "POST" -> {
                val upload = multipart(exchange.requestHeaders.getFirst("Content-Type"), body)
                if (upload == null) 400 to ok("No file") else 200 to mapOf("url" to store(exchange, upload.first, upload.second))
            }
            path.take(2) == listOf("api", "broadcasts") && path.size == 2 ->
                200 to data.broadcasts.filter { it.isArchive == query["isArchive"].toBoolean() }
                    .map { mapOf("id" to it.id, "title" to it.title, "isArchive" to it.isArchive) }
            path.take(2) == listOf("api", "broadcasts") -> data.broadcasts.find { it.id == path[2] }?.let { broadcast ->
                when (path.getOrNull(3)) {
                    "archive" -> {
                        broadcast.isArchive = json()["isArchive"].asBoolean
                        200 to ok("Broadcast updated")
                    }
                    "students" -> 200 to broadcast.students.filter { query["status"] == null || it.status == query["status"] }
                    else -> null
                }
            } ?: (404 to ok("No such broadcast"))
            path.take(2) == listOf("api", "messages") && path.size >= 3 -> message()?.let { m ->
                when {
                    path.size == 3 -> 200 to mapOf("teacher" to mapOf("displayname" to m.teacher), "message" to detail(m), "done" to m.done)
                    path[3] == "read" -> {
                        m.isRead = true
                        200 to ok("Message read")
                    }
                    path.getOrNull(4) == "read" -> {
                        m.replies.forEach { it.isRead = true }
                        200 to ok("Replies read")
                    }
                    path.size == 4 && method == "GET" -> 200 to m.replies.map { reply(it) }
                    path.size == 4 && method == "POST" ->
                        if (m.done || !m.require) 403 to ok("Replies are closed")
                        else {
                            val reply = json()
                            val imageUrl = reply["imageUrl"]?.takeUnless { it.isJsonNull }?.asString
                            m.replies += Reply("reply-${ids.incrementAndGet()}", user.id, user.displayname,
                                reply["message"].asString, imageUrl, now(), true)
                            200 to ok("Reply sent")
                        }
                    path.size == 5 && method == "DELETE" -> m.replies.find { it.id == path[4] }?.let {
                        if (it.authorId != user.id) 403 to ok("Not your reply")
                        else {
                            m.replies.remove(it)
                            200 to ok("Reply deleted")
                        }
                    } ?: (404 to ok("No such reply"))
                    else -> null
                }
            } ?: (404 to ok("No such message"))
            else -> 404 to ok("No such endpoint")
        }
        val bytes = gson.toJson(answer).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun store(exchange: HttpExchange, name: String, upload: Upload): String {
        val path = "/files/${ids.incrementAndGet()}/$name"
        uploads[path] = upload
        return "http://${exchange.requestHeaders.getFirst("Host")}$path"
    }

    /** The first file part of a multipart/form-data body: its file name and content. */
    private fun multipart(contentType: String?, body: ByteArray): Pair<String, Upload>? {
        val boundary = contentType?.substringAfter("boundary=", "")?.trim('"')?.takeIf { it.isNotEmpty() } ?: return null
        val text = String(body, Charsets.ISO_8859_1)
        val part = text.split("--$boundary").firstOrNull { it.contains("filename=") } ?: return null
        val headers = part.substringBefore("\r\n\r\n")
        val name = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: "file"
        val type = Regex("Content-Type: *(\\S+)", RegexOption.IGNORE_CASE).find(headers)?.groupValues?.get(1) ?: "application/octet-stream"
        val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
        return name to Upload(type, content.toByteArray(Charsets.ISO_8859_1))
    }

    private fun detail(m: Message): Map<String, Any?> {
        val last = m.replies.lastOrNull()
        return mapOf(
            "broadcastId" to m.broadcastId, "messageId" to m.messageId, "message" to m.message, "courseId" to m.courseId,
            "date" to m.date, "images" to m.images.map { it.mediaURL }, "links" to m.links, "displayName" to m.teacher,
            "isRead" to m.isRead, "require" to m.require, "courseName" to m.courseName, "done" to m.done,
            "messageUnreadCount" to m.replies.count { !it.isRead },
            "imagesWithThumbnails" to m.images.map { mapOf("mediaURL" to it.mediaURL, "thumbnails" to it.thumbnails) },
            "lastReply" to last?.let { mapOf("self" to (it.authorId == data.user.id), "date" to it.date, "messageString" to it.message, "imageUrl" to it.imageUrl) }
        )
    }

    private fun reply(r: Reply) = mapOf(
        "id" to r.id, "message" to r.message, "imageUrl" to r.imageUrl, "date" to r.date, "messageBy" to r.messageBy,
        "self" to (r.authorId == data.user.id), "isRead" to r.isRead,
        "thumbnails" to r.imageUrl?.let { mapOf("resolution1" to it, "resolution2" to it, "resolution3" to it) }
    )

    private fun now() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
}
