/*
 * Starting the client runs the post engine, records the context and uid with its auth provider and
 * registers three broadcast receivers. Stopping unregisters all of them, stops the post engine and
 * shuts the thread pool down.
 */
package com.sina.sinalivesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;

public class WBIMLiveClientTest extends LiveTestBase {
    @Test
    public void startRunsEnginesAndStopUndoesIt() throws Exception {
        Application app = (Application) context;
        assertTrue(client.getPostEngine().isRunning());
        assertEquals(context, client.authProvider().context());
        assertEquals(UID, client.authProvider().getUid());
        // the connection pool, the network monitor and the heartbeat alarm receiver
        assertEquals(3, shadowOf(app).getRegisteredReceivers().size());

        stopClientNow();
        assertEquals(0, shadowOf(app).getRegisteredReceivers().size());
        // The post engine stops asynchronously, so its state is polled for up to five seconds
        // before it is asserted.
        long end = System.currentTimeMillis() + 5000;
        while (client.getPostEngine().isRunning() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse(client.getPostEngine().isRunning());
        assertTrue(client.getThreadPool().isShutdown());
    }
}
