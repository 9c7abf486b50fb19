/*
 * Makes a temporary folder for each test, starts a PortalServer over it and stops the server after
 * the test.
 */
package com.valvatra;

import com.valvatra.portal.PortalServer;

import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Runs the portal stand-in over a folder that the test fills with its own feeds.
 */
public class PortalRule extends TemporaryFolder {
    PortalServer portal;

    @Override
    protected void before() throws Throwable {
        super.before();
        portal = new PortalServer(getRoot());
    }

    @Override
    protected void after() {
        // The server is stopped before super.after deletes the folder it serves from.
        portal.stop();
        super.after();
    }

    /** Serves body at the feed path, e.g. portal/zg/json-news. */
    public void serve(String path, String body) throws Exception {
        File file = new File(getRoot(), path);
        // Parent folders are made as needed, and writing the same path again replaces the body.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }
}
