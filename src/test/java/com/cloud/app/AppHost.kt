package com.cloud.app

import android.os.Looper
import com.alibaba.fastjson.JSON
import com.cloud.app.base.utils.HttpClient
import com.cloud.app.bean.ApplicationInfo
import com.cloud.app.stub.StubServer
import org.robolectric.Shadows.shadowOf
import java.net.URL
import java.nio.file.Paths
import java.time.Duration

/**
 * Runs the app the way its host does for the tests and the start: the stand-in server on loopback
 * with HttpClient pointed at it, and the main looper driven until a condition holds.
 */
object AppHost {
    val server: StubServer by lazy {
        StubServer(0, Paths.get("stubs/server/data")).also {
            it.start()
            System.setProperty(HttpClient.SERVER_PROPERTY, it.baseUrl())
        }
    }

    /**
     * Advances the main looper's clock in 100 ms steps, giving real threads (HTTP, SDK set-up)
     * time between steps, until condition holds or timeoutMs of real time pass.
     */
    fun runUntil(timeoutMs: Long = 20_000, condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) return false
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        return true
    }

    /**
     * Sets the app config the way the splash loads it from the server.
     */
    fun loadAppInfo() {
        CloudApp.appInfo = JSON.parseObject(
            URL(server.baseUrl() + "/api/app?packageName=uni.nuoya88").readText(), ApplicationInfo::class.java
        )
    }

    /**
     * The requests the server received from index from on.
     */
    fun requestsSince(from: Int): List<StubServer.Recorded> = server.requests().drop(from)
}
