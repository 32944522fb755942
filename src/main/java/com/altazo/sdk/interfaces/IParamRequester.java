package com.altazo.sdk.interfaces;

import com.altazo.sdk.api.ParamBuilder;

/** Declares the parameters an Api call may have, on the builder it is handed. */
public interface IParamRequester {
    ParamBuilder build(ParamBuilder builder);
}
