package com.belredex.allysian.ui.common.quiz;

import com.altazo.sdk.responses.AnswerResponse;

/**
 * Told each time an answer of a quiz question is picked.
 */
public interface OnCompleteListener {
    void onAnswerSelected(Long questionId, AnswerResponse answer);
}
