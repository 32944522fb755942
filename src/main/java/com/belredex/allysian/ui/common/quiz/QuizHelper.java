/*
 * Builds a quiz card for one question. getQuizView inflates the card, sets its title and hands off
 * to performGetAndSetQuizData, which fetches the question's answers asynchronously and fills the
 * answer list when the request returns. Each answer row is a tappable frame tagged with its
 * AnswerResponse. A tap recolors the row as correct or wrong, resets the other rows, reports the
 * pick to the optional listener and posts a score through performAnswerQuiz. The single shared
 * instance keeps only an application context, which every card it builds uses.
 */
package com.belredex.allysian.ui.common.quiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;

import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.altazo.common.api.AltazoApiHelper;
import com.altazo.common.help.ToastHelp;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.helpers.LogCat;
import com.altazo.sdk.responses.AnswerResponse;
import com.altazo.sdk.responses.ScoreResponse;
import com.altazo.sdk.responses.WrappedQuestionResponse;

import java.util.ArrayList;
import java.util.List;

public class QuizHelper {

    private static final String TAG = QuizHelper.class.getSimpleName();
    private Context context;
    private static QuizHelper _self;

    /**
     * One shared instance; each call replaces its context with the application context of the
     * given one, so later inflation and resource lookups use the application context.
     */
    public static QuizHelper getInstance(Context context) {
        if (QuizHelper._self == null)
            QuizHelper._self = new QuizHelper();
        QuizHelper._self.context = context.getApplicationContext();
        return _self;
    }

    /**
     * Returns at once with the loading indicator shown and the answer list empty; the rows appear
     * only when the request completes.
     */
    public View getQuizView(Long questionId, String questionTitle, NestedScrollView nsvScroll, OnCompleteListener listener){
        LogCat.d(TAG, "QuestionId: {0} QuestionTitle: {1}", questionId, questionTitle);
        // Inflated with a null parent, so the root's layout attributes take effect only through
        // whatever container the caller adds the view to.
        View view = LayoutInflater.from(context).inflate(R.layout.quiz_view, null);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        LinearLayout llAnswers = view.findViewById(R.id.llAnswers);
        LinearLayout llLoading = view.findViewById(R.id.llLoading);
        tvTitle.setText(questionTitle);
        performGetAndSetQuizData(questionId, llAnswers, llLoading, listener);
        return  view;
    }

    private void performGetAndSetQuizData(Long questionId, LinearLayout llAnswers, LinearLayout llLoading, OnCompleteListener listener){
        llLoading.setVisibility(View.VISIBLE);
        // The request is made for the logged-in account. The callback hides the loader whatever
        // the status, so a failed request leaves an empty answer list and no indicator.
        AltazoApiHelper.set(context).accountId(UserDBEntity.loggedInId()).questionApi().performGetQuestion(questionId, (status, response, error, cookies) -> {
            llLoading.setVisibility(View.GONE);
            if (status.equals(AltazoApiCall.Status.Valid)){
                List<AnswerResponse> answerList = response.getItem().getAnswers();
                // Clears earlier rows so the container never holds two sets of answers.
                llAnswers.removeAllViews();
                // Handlers read this list at click time, after the loop has added every row, so
                // each handler can reach all of its siblings.
                List<View> viewList = new ArrayList<>();
                for (AnswerResponse ar:answerList) {
                    View v = LayoutInflater.from(context).inflate(R.layout.quiz_answer_view, null);
                    FrameLayout flButton = v.findViewById(R.id.flButton);
                    // The tag carries the answer so the handler can recover it from the clicked
                    // view.
                    flButton.setTag(ar);
                    TextView tvText = v.findViewById(R.id.tvText);
                    tvText.setText(ar.getAnswer());
                    flButton.setOnClickListener(ov -> {
                        Object object = ov.getTag();
                        if (object instanceof AnswerResponse){
                            AnswerResponse ansClicked = (AnswerResponse) object;
                            tvText.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.white, context.getTheme()));
                            if (ansClicked.isCorrect())
                                flButton.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.background_quiz_answer_correct, context.getTheme()));
                            else
                                flButton.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.background_quiz_answer_wrong, context.getTheme()));
                            // Example: with three rows and a correct tap on the second, rows one
                            // and three get the default background and black text, and all three
                            // rows, the tapped one included, are disabled so no further pick is
                            // possible. A wrong pick leaves every row enabled.
                            for (View vw:viewList) {
                                FrameLayout flb = vw.findViewById(R.id.flButton);
                                TextView tv = vw.findViewById(R.id.tvText);
                                // Compares each row's frame with the clicked view so that the
                                // tapped row keeps its new colors.
                                if (!flb.equals(ov)){
                                    flb.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.background_quiz_answer, context.getTheme()));
                                    tv.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.black, context.getTheme()));
                                }
                                if (ansClicked.isCorrect())
                                    flb.setEnabled(false);
                            }
                            // Fires on every click, wrong answers included, with the answer bound
                            // to this row; each pick is recorded as a score.
                            if (listener!=null)
                                listener.onAnswerSelected(questionId, ar);
                            performAnswerQuiz(response, ar);
                        }
                    });
                    viewList.add(v);
                    llAnswers.addView(v);
                }
                for (ScoreResponse sr: response.getItem().getScores().getItems()) {

                }
            }
        });
    }

    /**
     * Creates a score for this question id and the chosen answer id with a value of 1. A success
     * toast appears only when the call returns Valid; otherwise nothing is shown.
     */
    private void performAnswerQuiz(WrappedQuestionResponse questionResponse, AnswerResponse answerResponse){

        AltazoApiHelper.set(context).accountId(UserDBEntity.loggedInId()).scoreApi().performCreateScore(null, null, null, questionResponse.getItem().getId(), answerResponse.getAnswerId(), 1, null, (status, response, error, cookies) -> {
            if (status.equals(AltazoApiCall.Status.Valid)) {
                ToastHelp.textSuccess();
            }
        });

    }

    /**
     * The counter lives on the shared instance, so each call resumes after the last id it
     * returned.
     */
    int fID = 0;
    //Begin id at 1 instead of default of 0.
    public int findUnusedId(View view) {
        // Pre-increments and probes until no view in the tree has that id. Example: from 0 with
        // ids 1 and 2 taken, it returns 3, and a later call starts probing at 4.
        while (view.findViewById(++fID) != null){}
        return fID;
    }
}
