/*
 * Checks the data layer against Backend: repositories and a use case taken from the application's
 * AppComponent, plus the OkHttp client that NetModule builds. Before each test, setUp starts
 * Backend and takes the component from the Robolectric application. LiveData results are collected
 * by an observer until a value other than Loading arrives, and suspend calls run under
 * runBlocking. The header test builds the client through the generated Dagger factories and
 * records what a local HttpServer receives.
 */
package com.valvilor.android.global.education

import androidx.lifecycle.LiveData

import backend.Backend

import com.sun.net.httpserver.HttpServer
import com.valvilor.android.global.education.di.AppComponent
import com.valvilor.android.global.education.di.NetModule
import com.valvilor.android.global.education.di.`NetModule_ProvideLogging$app_nurturecraftproReleaseFactory`
import com.valvilor.android.global.education.di.`NetModule_ProvideNormalClient$app_nurturecraftproReleaseFactory`
import com.valvilor.android.global.education.di.`NetModule_ProvideNormalInterceptor$app_nurturecraftproReleaseFactory`
import com.valvilor.android.global.education.entites.boradcast.BroadcastArchiveModel
import com.valvilor.android.global.education.entites.boradcast.BroadcastStatusEnum
import com.valvilor.android.global.education.entites.user.UserModel
import com.valvilor.android.global.education.utils.DeviceInfo
import com.valvilor.android.global.education.utils.Result

import java.net.InetSocketAddress

import kotlinx.coroutines.runBlocking

import okhttp3.Request

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    private lateinit var component: AppComponent

    @Before
    fun setUp() {
        Backend.start()
        // Taking the graph from the running application tests the bindings the app itself uses,
        // not copies made for the test.
        component = (RuntimeEnvironment.getApplication() as EducationApp).appComponent
    }

    /** Every value the LiveData gives until one is neither Loading nor missing. */
    private fun <T> LiveData<Result<T>>.values(): List<Result<T>> {
        val values = mutableListOf<Result<T>>()
        // The whole list is kept, so tests can check that Loading came first and read the final
        // result with last().
        observeForever { values += it }
        // Returns as soon as any non-Loading value is present, so later emissions may not be in
        // the list yet.
        waitUntil("an answer") { values.any { it !is Result.Loading } }
        return values
    }

    @Test
    fun userRepositoryPassesTheBackendsAnswers() = runBlocking {
        val users = component.userRepository()
        assertEquals("Jane Doe", (users.getUserProfile() as Result.Success).data.displayname)

        // The update changes Backend's profile, so the next read returns the new display name.
        users.updateUserProfile(UserModel("Jane Smith", "jane@example.com"))
        assertEquals("Jane Smith", (users.getUserProfile() as Result.Success).data.displayname)

        val generated = users.generateProfilePicture().values()
        // The last value must be a Success. Its URL must then be what getProfileImage reports.
        val url = (generated.last() as Result.Success).data.url
        assertEquals(url, (users.getProfileImage() as Result.Success).data.url)

        // Whole-list equality shows that exactly Loading and then Success(true) arrived, with
        // nothing in between.
        assertEquals(listOf(Result.Loading, Result.Success(true)), users.joinAsTeacher("TEACH-2024").values())
        val refused = users.joinAsTeacher("WRONG").values()
        assertEquals(Result.Loading, refused.first())
        // The refusal becomes an Error whose message holds the HTTP status, matching safeApiCall's
        // "HTTP code message" format.
        assertTrue((refused.last() as Result.Error).exception.message!!.contains("400"))
    }

    @Test
    fun archiveRepositoryListsArchivesAndKeepsTheSelectedId() = runBlocking {
        val archive = component.archiveRepository()
        val before = archive.loadArchivedBroadcast(true).values()
        assertEquals(Result.Loading, before.first())
        // Before anything is archived, loading with true lists only b2.
        assertEquals(listOf("b2"), (before.last() as Result.Success).data.map { it.id })

        assertTrue(archive.addArchiveBroadcast("b1", BroadcastArchiveModel(true)) is Result.Success)
        val after = archive.loadArchivedBroadcast(true).values().last() as Result.Success
        // The ids are compared as sets, so their order does not matter.
        assertEquals(setOf("b1", "b2"), after.data.map { it.id }.toSet())

        archive.selectedArchivedBroadcastId = "b2"
        // A fresh lookup from the component must see the id set through the first one.
        assertEquals("b2", component.archiveRepository().selectedArchivedBroadcastId)
    }

    @Test
    fun studentsOfABroadcastAreFilteredByStatus() = runBlocking {
        // Only students of b1 with UNREAD status come back.
        val students = component.loadStudentsByBroadcastId().execute("b1", BroadcastStatusEnum.UNREAD).values()
        assertEquals(listOf("Sam Lee"), (students.last() as Result.Success).data.map { it.name })
        // An unknown broadcast id ends in Error, not in an empty Success.
        val missing = component.loadStudentsByBroadcastId().execute("nope", BroadcastStatusEnum.READ).values()
        assertTrue(missing.last() is Result.Error)
    }

    @Test
    fun theNormalClientPutsTheDeviceInfoOnEachRequest() {
        val headers = mutableMapOf<String, String?>()
        // Port 0 lets the system choose a free port. The handler records the three device headers
        // and answers 204 with no body, which is what the -1 length means.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                listOf("device-model", "os-version", "device-id").forEach { headers[it] = exchange.requestHeaders.getFirst(it) }
                exchange.sendResponseHeaders(204, -1)
                exchange.close()
            }
            start()
        }
        try {
            val module = NetModule()
            val deviceInfo = DeviceInfo(RuntimeEnvironment.getApplication())
            // The factory takes a provider of DeviceInfo, given here as a lambda.
            val interceptor = `NetModule_ProvideNormalInterceptor$app_nurturecraftproReleaseFactory`.create(module) { deviceInfo }
            val client = `NetModule_ProvideNormalClient$app_nurturecraftproReleaseFactory`.create(
                module, `NetModule_ProvideLogging$app_nurturecraftproReleaseFactory`.create(module), interceptor
            ).get()
            // The call is synchronous, so headers is filled before the finally block stops the
            // server. Closing the response releases it.
            client.newCall(Request.Builder().url("http://127.0.0.1:${server.address.port}/").build()).execute().close()
        } finally {
            server.stop(0)
        }
        // Expected values come from a fresh DeviceInfo, which reads the same Build fields and
        // ANDROID_ID.
        assertEquals(deviceInfo(), headers)
    }

    private fun deviceInfo() = DeviceInfo(RuntimeEnvironment.getApplication()).let {
        mapOf("device-model" to it.deviceModel, "os-version" to it.osVersion, "device-id" to it.deviceId)
    }
}
