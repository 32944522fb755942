package com.altazo.sdk.api.games;

import com.altazo.sdk.AltazoTestBase;
import com.altazo.sdk.api.AltazoApiCall.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WordApiTest extends AltazoTestBase {

    @Test
    public void wordIsCreatedAndFound() {
        Result<?> created = run(api().wordApi().createWord(params("accountId", 1L, "word", "lumen", "definition", "a unit of light")));
        assertEquals(Status.Valid, created.status);
        Result<?> found = run(api().wordApi().getWords(params("accountId", 1L, "keyword", "lum")));
        assertEquals(Status.Valid, found.status);
    }
}
