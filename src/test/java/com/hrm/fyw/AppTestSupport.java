package com.hrm.fyw;

import android.content.Context;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.robolectric.RuntimeEnvironment;

import com.hrm.fyw.model.bean.UserBean;
import com.hrm.fyw.util.UserSpUtil;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ConcurrentModificationException;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.api.ApiHostOverride;
import app.util.DaoUtilsKt;
import stub.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the stand-in server as a rule, and waiting for work that ends on the main thread. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts the stand-in server and points the app's HTTP clients at it. */
    public static final class Server extends ExternalResource {
        public StandInServer server;

        @Override
        protected void before() throws Throwable {
            // FileProvider keeps the roots it read in a static cache, but each test has its own storage directories.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            Map<?, ?> cached = (Map<?, ?>) roots.get(null);
            if (cached != null) cached.clear();
            server = StandInServer.start();
            System.setProperty(ApiHostOverride.PROPERTY, server.baseUrl());
        }

        @Override
        protected void after() {
            System.clearProperty(ApiHostOverride.PROPERTY);
            server.stop();
            // Each test's app start puts its crash handlers (Tinker's, Bugly's, which ends the process) in front of the
            // last test's; like a new process, the next test starts without them.
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
    }

    /** Stores the UserBean row a login of this employee leaves (token from the stand-in), as the login observers do. */
    public static UserBean signIn(StandInServer server, String employeeId) {
        StandInServer.Employee e = server.employeeById(employeeId);
        UserBean user = new UserBean();
        user.setAccess_token(server.issueToken(e));
        user.setExpires_in("7200");
        user.setRealName(e.realName);
        user.setCustomerId(e.customerID);
        user.setIdNumber(e.idNumber);
        user.setMobilePhone(e.phone);
        user.setEmployeeID(e.id);
        user.setCustomerName(e.customerName);
        DaoUtilsKt.addUser(user);
        Context context = RuntimeEnvironment.getApplication();
        UserSpUtil.putSP(context, "httpurl", "https");
        UserSpUtil.putSP(context, "url", "https");
        return user;
    }

    /** Runs the main looper, its clock going on, until the condition holds (network calls finish on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                if (condition.getAsBoolean()) return;
            } catch (ConcurrentModificationException e) {
                // A list the condition reads (e.g. the broadcasts sent) grew on another thread meanwhile: read again.
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out");
    }
}
