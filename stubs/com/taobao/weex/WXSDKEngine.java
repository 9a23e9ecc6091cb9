/*
 * Stand-in for the Weex engine's registry (the uni-app host is served by no registry): components
 * and modules registered by name, created by that name on an instance the way the engine does.
 */
package com.taobao.weex;

import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXComponent>> sComponents = new HashMap<>();
    private static final Map<String, Class<? extends WXModule>> sModules = new HashMap<>();

    /** A module that is told when its instance goes away. */
    public static abstract class DestroyableModule extends WXModule {
        public abstract void destroy();
    }

    /**
     * Registration only stores the class in the map, replacing any earlier one, and always returns
     * true, whereas Weex also registers the component with its JS framework.
     */
    public static boolean registerComponent(String type, Class<? extends WXComponent> clazz) throws WXException {
        sComponents.put(type, clazz);
        return true;
    }

    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) throws WXException {
        sModules.put(moduleName, moduleClass);
        return true;
    }

    public static Class<? extends WXComponent> getComponentClass(String type) {
        return sComponents.get(type);
    }

    public static Class<? extends WXModule> getModuleClass(String moduleName) {
        return sModules.get(moduleName);
    }

    /** Creates the component registered under type on the instance and builds its view. */
    public static WXComponent createComponent(String type, WXSDKInstance instance) throws Exception {
        WXComponent component = sComponents.get(type)
                .getConstructor(WXSDKInstance.class, WXVContainer.class, BasicComponentData.class)
                .newInstance(instance, null, new BasicComponentData());
        component.createView();
        return component;
    }

    /** Creates the module registered under moduleName on the instance. */
    public static WXModule createModule(String moduleName, WXSDKInstance instance) throws Exception {
        WXModule module = sModules.get(moduleName).getConstructor().newInstance();
        module.mWXSDKInstance = instance;
        return module;
    }
}
