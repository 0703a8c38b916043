/*
 * Part of the stand-in servers: a JUnit run listener that starts StandInServer before the first test, so that the
 * requests the Application makes in onCreate (before a test's own code runs) reach it too. Surefire registers it
 * (pom.xml).
 */
package stubs.server;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StartServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        StandInServer.start();
    }
}
