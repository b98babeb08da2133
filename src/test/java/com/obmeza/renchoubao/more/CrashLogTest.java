package com.obmeza.renchoubao.more;

import static org.junit.Assert.assertTrue;

import com.obmeza.renchoubao.AppTestBase;
import com.obmeza.renchoubao.util.FileUtil;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** J29: an uncaught exception is written to fatal_error.txt by the handler the application installs. */
public class CrashLogTest extends AppTestBase {

    @Test
    public void uncaughtExceptionIsWrittenToFatalErrorFile() throws Exception {
        File log = FileUtil.getFile("fatal_error.txt");
        log.delete();
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("房源数据异常");
        });
        crashing.start();
        crashing.join();

        assertTrue(log.exists());
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("crash_type=java.lang.IllegalStateException\n"));
        assertTrue(text, text.contains("error=java.lang.IllegalStateException: 房源数据异常"));
        assertTrue(text, text.contains("version=10\n"));
    }
}
