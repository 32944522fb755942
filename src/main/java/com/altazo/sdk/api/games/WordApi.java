/*
 * Exposes create, delete, get, search and update calls for word entries, each a POST under
 * /game/word routed through the inherited createCall with a parameter-declaring lambda. Every
 * method marks accountId required. The get, delete and update calls also require wordId to pick
 * the entry. The search declares an optional keyword plus sort and paging fields, none with a
 * default. As in the other endpoint classes, no state is kept beyond the inherited TAG.
 */
package com.altazo.sdk.api.games;

import com.altazo.playfield.networkcore.PFEvent;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.helpers.AltazoTaskObjects;
import com.altazo.sdk.responses.AltazoResponse;
import com.altazo.sdk.responses.WordzWordSearchResponse;
import com.altazo.sdk.responses.WrappedWordzWordResponse;

import java.util.Map;

public class WordApi extends AltazoApi {
    /**
     * Replaces the inherited TAG with this class's simple name once the base constructor has
     * finished.
     */
    public WordApi(Altazo altazo) {
        super(altazo);
        TAG = WordApi.class.getSimpleName();
    }

    /**
     * word and definition are required alongside accountId, while assetId, active and
     * allocateTickets are optional; the result is the wrapped word response that getWord and
     * updateWord also return.
     */
    public AltazoApiCall<WrappedWordzWordResponse> createWord(Map<String, Object> mapParamPairs, Object... aVarArg) {
        return createCall(
                this, mapParamPairs, PFEvent.decodeString(""), "/game/word/create", RequestType.POST, WrappedWordzWordResponse.class,
                paramBuilder -> {
                    paramBuilder.buildParam("accountId", Long.class).isRequired();
                    paramBuilder.buildParam("word", String.class).isRequired();
                    paramBuilder.buildParam("definition", String.class).isRequired();
                    paramBuilder.buildParam("assetId", Long.class);
                    paramBuilder.buildParam("active", Boolean.class);
                    paramBuilder.buildParam("allocateTickets", Boolean.class);
                    return paramBuilder;
                }, aVarArg);
    }

    /**
     * Declares the same two required fields as getWord, wordId first and then accountId, but
     * returns only the base response type instead of the word itself.
     */
    public AltazoApiCall<AltazoResponse> deleteWord(Map<String, Object> mapParamPairs, Object... aVarArg) {
        return createCall(
                this, mapParamPairs, PFEvent.decodeString(""), "/game/word/delete", RequestType.POST, AltazoResponse.class,
                paramBuilder -> {
                    paramBuilder.buildParam("wordId", Long.class).isRequired();
                    paramBuilder.buildParam("accountId", Long.class).isRequired();
                    return paramBuilder;
                }, aVarArg);
    }

    public AltazoApiCall<WrappedWordzWordResponse> getWord(Map<String, Object> mapParamPairs, Object... aVarArg) {
        return createCall(
                this, mapParamPairs, AltazoTaskObjects.decodeString(""), "/game/word/get", RequestType.POST, WrappedWordzWordResponse.class,
                paramBuilder -> {
                    paramBuilder.buildParam("wordId", Long.class).isRequired();
                    paramBuilder.buildParam("accountId", Long.class).isRequired();
                    return paramBuilder;
                }, aVarArg);
    }

    /**
     * None of the search fields declares a default, unlike the tournament searches with their
     * start 0 and limit 20, so paging and sorting depend entirely on what the caller puts in the
     * map; sortField is a plain String here, not an enum.
     */
    public AltazoApiCall<WordzWordSearchResponse> getWords(Map<String, Object> mapParamPairs, Object... aVarArg) {
        return createCall(
                this, mapParamPairs, PFEvent.decodeString(""), "/game/word/search", RequestType.POST, WordzWordSearchResponse.class,
                paramBuilder -> {
                    paramBuilder.buildParam("accountId", Long.class).isRequired();
                    paramBuilder.buildParam("keyword", String.class);
                    paramBuilder.buildParam("sortField", String.class);
                    paramBuilder.buildParam("descending", Boolean.class);
                    paramBuilder.buildParam("activeOnly", Boolean.class);
                    paramBuilder.buildParam("start", Integer.class);
                    paramBuilder.buildParam("limit", Integer.class);
                    return paramBuilder;
                }, aVarArg);
    }

    /**
     * Only wordId and accountId are required; the editable fields are the same ones createWord
     * declares, but word and definition are optional here, whereas createWord requires them.
     */
    public AltazoApiCall<WrappedWordzWordResponse> updateWord(Map<String, Object> mapParamPairs, Object... aVarArg) {
        return createCall(
                this, mapParamPairs, AltazoTaskObjects.decodeString(""), "/game/word/update", RequestType.POST, WrappedWordzWordResponse.class,
                paramBuilder -> {
                    paramBuilder.buildParam("wordId", Long.class).isRequired();
                    paramBuilder.buildParam("accountId", Long.class).isRequired();
                    paramBuilder.buildParam("word", String.class);
                    paramBuilder.buildParam("definition", String.class);
                    paramBuilder.buildParam("assetId", Long.class);
                    paramBuilder.buildParam("active", Boolean.class);
                    paramBuilder.buildParam("allocateTickets", Boolean.class);
                    return paramBuilder;
                }, aVarArg);
    }
}
