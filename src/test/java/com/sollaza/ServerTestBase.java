package com.sollaza;

import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.QueueDispatcher;

import console.Application;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.boot.test.mock.mockito.MockReset;
import org.springframework.scheduling.TaskScheduler;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The program as its start joins it, against the test database, with one MockWebServer on port
 * 7019 as the log API, the ATM receiver and the APIX callback receiver.
 */
@SpringBootTest(classes = Application.class, properties = {
        "spring.datasource.url=jdbc:mysql://localhost:3306/sollaza_test?createDatabaseIfNotExist=true",
        "limit=2", "day=2"})
@AutoConfigureMockMvc
public abstract class ServerTestBase {

    protected static final MockWebServer SERVER = new MockWebServer();

    static {
        try {
            SERVER.start(7019);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Takes the cron runs, so that none fires during a test. */
    @MockBean(reset = MockReset.NONE)
    TaskScheduler taskScheduler;

    @Autowired
    protected MockMvc mvc;

    @BeforeEach
    void resetServer() throws InterruptedException {
        SERVER.setDispatcher(new QueueDispatcher());
        drainRequests();
    }

    protected static void drainRequests() throws InterruptedException {
        while (SERVER.takeRequest(10, TimeUnit.MILLISECONDS) != null) {
        }
    }
}
