/*
 * Checks the crash handler the application installs. crash throws on a fresh thread and joins it,
 * so the default handler has run to completion before the file or the recorded exception is
 * checked.
 */
package com.obmeza.renchoubao.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obmeza.renchoubao.AppTestBase;
import com.obmeza.renchoubao.util.CrashHandler;
import com.obmeza.renchoubao.util.FileUtil;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** An uncaught exception is written to fatal_error.txt by the handler the application installs. */
public class CrashLogTest extends AppTestBase {

    /**
     * join returns only after the thread's uncaught handler has run, so the caller can check its
     * results at once.
     */
    private static void crash() throws InterruptedException {
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("房源数据异常");
        });
        crashing.start();
        crashing.join();
    }

    @Test
    public void uncaughtExceptionIsWrittenToFatalErrorFile() throws Exception {
        File log = FileUtil.getFile("fatal_error.txt");
        // The old file is deleted so that its presence afterwards proves this crash wrote it.
        log.delete();
        crash();

        assertTrue(log.exists());
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("crash_type=java.lang.IllegalStateException\n"));
        assertTrue(text, text.contains("error=java.lang.IllegalStateException: 房源数据异常"));
        assertTrue(text, text.contains("version=10\n"));
    }

    @Test
    public void withTheLogOffTheCrashGoesToTheHandlerInstalledBefore() throws Exception {
        Thread.UncaughtExceptionHandler appHandler = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> earlier = new ArrayList<>();
        // The recorder is installed before CrashHandler is constructed, so the new handler sees it
        // as the one installed before.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> earlier.add(ex));
        try {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
            // With enabled off, the handler passes the exception on instead of writing it, and the
            // recorder gets exactly one.
            CrashHandler.enabled = false;
            crash();
            assertEquals(1, earlier.size());
            assertEquals("房源数据异常", earlier.get(0).getMessage());
        } finally {
            CrashHandler.enabled = true;
            Thread.setDefaultUncaughtExceptionHandler(appHandler);
        }
    }
}
