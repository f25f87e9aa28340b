/*
 * Sends a dispatch request for room r1 and checks the reply it gets back: the push socket's
 * loopback address and the fixed expiry.
 */
package com.sina.sinalivesdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sina.sinalivesdk.manager.DispatchManager;
import com.sina.sinalivesdk.models.DispatchModel;
import com.sina.sinalivesdk.request.DispathRequest;

import org.junit.Test;

import standin.LiveServerStandIn;

public class DispatchManagerTest extends LiveTestBase {
    @Test
    public void dispatchGivesThePushSocketAddressAndExpiry() {
        DispathRequest request = new DispathRequest();
        request.setRoom_id("r1");
        Result<DispatchModel> result = new Result<>();
        DispatchManager.instance().sendDispath(request, result);
        DispatchModel model = result.get();
        // The gateway answers a dispatch with a single address, its loopback host joined to its
        // push port, so the expected array has one entry.
        assertArrayEquals(new String[] {"127.0.0.1:" + server.pushPort()}, model.getServer_address());
        assertEquals(LiveServerStandIn.DISPATCH_EXPIRES, model.getExpired_time());
    }
}
