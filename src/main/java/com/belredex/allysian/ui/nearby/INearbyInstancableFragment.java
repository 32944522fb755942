package com.belredex.allysian.ui.nearby;

import java.util.HashMap;
import java.util.Map;

/**
 * A near-me list fragment that is made from named parameters (e.g. the group whose items it shows).
 */
public interface INearbyInstancableFragment {

    class InstantiationParameters {
        private final Map<String, Object> parameters = new HashMap<>();

        public void addParameter(String name, Object value) {
            parameters.put(name, value);
        }

        public Object getParameter(String name) {
            return parameters.get(name);
        }
    }
}
