/*
 * Builds QuizHelper's quiz view for a seeded gameQuestion inside a bare Robolectric activity and
 * taps its answer rows. The rows arrive asynchronously, so the test waits for them; the pick
 * callback fires at once on a tap, while the score record appears later. A wrong pick leaves the
 * other row usable, and the right pick disables both.
 */
package com.belredex.allysian.ui.common.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altazo.sdk.AltazoTestBase;
import com.altazo.sdk.responses.AnswerResponse;
import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The quiz card against the platform stand-in: answers shown, a pick reported and recorded, a right pick locks the rows. */
@RunWith(RobolectricTestRunner.class)
public class QuizHelperTest extends AltazoTestBase {

    /**
     * An answer entry as the seeded question stores it: id, text and whether it is the right one.
     */
    private static Map<String, Object> answer(long id, String text, boolean correct) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("answerId", id);
        answer.put("answer", text);
        answer.put("correct", correct);
        return answer;
    }

    @Test
    public void picksAreReportedAndRecordedAndTheRightOneLocksTheQuestion() {
        UserDBEntity user = new UserDBEntity();
        user.user_id = "7";
        user.save();
        Map<String, Object> question = new HashMap<>();
        question.put("question", "Which colour?");
        // Blue (11) is wrong and Green (12) right, in that order, so child 0 is the wrong row and
        // child 1 the right one.
        question.put("answers", Arrays.asList(answer(11, "Blue", false), answer(12, "Green", true)));
        long questionId = standIn.platform().seed("gameQuestion", question);

        Activity activity = Robolectric.setupActivity(Activity.class);
        List<AnswerResponse> picked = new ArrayList<>();
        View quiz = QuizHelper.getInstance(activity).getQuizView(questionId, "Which colour?", null,
                (id, answer) -> picked.add(answer));
        LinearLayout answers = quiz.findViewById(R.id.llAnswers);
        // The view comes back before its answers load; the wait ends when both rows are added,
        // after which the loading layout is hidden.
        await(() -> answers.getChildCount() == 2);
        assertEquals(View.GONE, quiz.findViewById(R.id.llLoading).getVisibility());
        assertEquals("Which colour?", ((TextView) quiz.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Green", ((TextView) answers.getChildAt(1).findViewById(R.id.tvText)).getText().toString());

        answers.getChildAt(0).findViewById(R.id.flButton).performClick();
        // The callback runs synchronously on the tap, so the pick is in the list without waiting.
        assertEquals(Long.valueOf(11), picked.get(0).getAnswerId());
        // A wrong pick leaves the other row enabled.
        assertTrue(answers.getChildAt(1).findViewById(R.id.flButton).isEnabled());
        // The score is written asynchronously; the wait reads the newest score record.
        await(() -> "11".equals(standIn.platform().field("score", lastId(), "answerId")));

        answers.getChildAt(1).findViewById(R.id.flButton).performClick();
        assertEquals(Long.valueOf(12), picked.get(1).getAnswerId());
        // After the right pick both rows are disabled, including the one picked earlier.
        assertFalse(answers.getChildAt(0).findViewById(R.id.flButton).isEnabled());
        assertFalse(answers.getChildAt(1).findViewById(R.id.flButton).isEnabled());
        await(() -> "12".equals(standIn.platform().field("score", lastId(), "answerId")));
        // The score points back at the question through gameObjectId.
        assertEquals(String.valueOf(questionId), standIn.platform().field("score", lastId(), "gameObjectId"));
    }
}
