/*
 * Loads the system build.prop file under Environment.getRootDirectory() into a Properties table
 * for key lookup. Each getInstance call reads the file again into a new object, and a missing or
 * unreadable file surfaces as the constructor's IOException.
 */
package com.weldaro.phone.android.mobilesdk.common_util;

import android.os.Environment;

import com.tencent.matrix.trace.core.MethodBeat;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * <h1>BuildProperties</h1>
 */
public class BuildProperties {

    private final Properties properties;

    private BuildProperties() throws IOException {
        MethodBeat.i(42903);
        properties = new Properties();
        properties.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
        MethodBeat.o(42903);
    }

    public String getProperty(String name, String defaultValue) {
        MethodBeat.i(42905);
        // Returns defaultValue when the key is absent from the file.
        String value = properties.getProperty(name, defaultValue);
        MethodBeat.o(42905);
        return value;
    }

    public static BuildProperties getInstance() throws IOException {
        MethodBeat.i(42906);
        BuildProperties buildProperties = new BuildProperties();
        MethodBeat.o(42906);
        return buildProperties;
    }
}
