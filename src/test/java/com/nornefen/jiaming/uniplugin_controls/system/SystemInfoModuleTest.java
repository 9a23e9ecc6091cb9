/*
 * Checks that the system module answers the app name and the package name, in call order, through
 * the callback it is given.
 */
package com.nornefen.jiaming.uniplugin_controls.system;

import com.nornefen.jiaming.uniplugin_controls.PageHost;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class SystemInfoModuleTest extends PageHost {

    @Test
    public void givesTheAppNameAndPackageName() throws Exception {
        SystemInfoModule module = module("systeminfomodule");
        // Collects the answers in arrival order to compare against the expected two.
        List<Object> answers = new ArrayList<>();
        JSCallback callback = new JSCallback() {
            @Override
            public void invoke(Object data) {
                answers.add(data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                // Both answers must arrive through invoke; keeping the callback alive fails the
                // test.
                throw new AssertionError("each answer uses the callback up");
            }
        };
        module.GetAppName(callback);
        module.getPackageName(callback);
        assertEquals(Arrays.asList("uniplugin_controls", "com.nornefen.jiaming.uniplugin_controls"), answers);
    }
}
