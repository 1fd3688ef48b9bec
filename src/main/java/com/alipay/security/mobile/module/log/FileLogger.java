/*
 * Appends one-line text entries to a single log file, using a directory, file name and header kept
 * in static fields that all callers share. Both public entry points wrap their text in a list and
 * pass it to one private writer. The writer joins the header with the entries and appends the
 * line, starting the file over when it would grow past a size cap. Nothing is written until the
 * configuration method has set a non-empty file name and header, and write errors are dropped
 * silently.
 */
package com.alipay.security.mobile.module.log;

import com.alipay.security.mobile.module.util.StringUtils2;
import com.tencent.matrix.trace.core.MethodBeat;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public final class FileLogger {
    private static String logDir = "";
    private static String fileName = "";
    private static String header = "";

    public static synchronized void configure(String pathName, String name, String prefix) {
        logDir = pathName;
        fileName = name;
        header = prefix;
    }

    /**
     * A null throwable still writes an entry, with empty text after the header.
     */
    public static synchronized void logException(Throwable throwable) {
        MethodBeat.i(56288);
        List<String> stackTrace = new ArrayList<>();
        String exceptionString = "";
        if (throwable != null) {
            StringWriter cleanSw = new StringWriter();
            throwable.printStackTrace(new PrintWriter(cleanSw));
            exceptionString = cleanSw.toString();
        }
        stackTrace.add(exceptionString);
        writeLines(stackTrace);
        MethodBeat.o(56288);
    }

    public static synchronized void log(String errorMsg) {
        MethodBeat.i(56287);
        List<String> stackTrace = new ArrayList<>();
        stackTrace.add(errorMsg);
        writeLines(stackTrace);
        MethodBeat.o(56287);
    }

    private static synchronized void writeLines(List<String> stackTrace) {
        MethodBeat.i(56289);
        // An empty file name or header means the logger has not been configured, so the entry is
        // discarded.
        if (StringUtils2.isEmpty(fileName) || StringUtils2.isEmpty(header)) {
            MethodBeat.o(56289);
        } else {
            // Each entry becomes one line: the header, then ", " before every list item; for
            // example, header H and item "oops" give "H, oops".
            StringBuffer sb = new StringBuffer();
            sb.append(header);
            for (String line : stackTrace) {
                sb.append(", " + line);
            }
            sb.append("\n");
            try {
                File folder = new File(logDir);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                File logFile = new File(logDir, fileName);
                if (!logFile.exists()) {
                    logFile.createNewFile();
                }
                // The cap compares the current file length plus the new line's character count.
                long logFileLen = logFile.length() + ((long) sb.length());
                // the file is started over once it would grow past 51200 bytes
                FileWriter fileWriter;
                if (logFileLen <= 51200) {
                    fileWriter = new FileWriter(logFile, true);
                } else {
                    fileWriter = new FileWriter(logFile);
                }
                fileWriter.write(sb.toString());
                fileWriter.flush();
                fileWriter.close();
            } catch (Exception e) {
            }
            MethodBeat.o(56289);
        }
    }
}
