/*
 * Process-wide store of challenge socket state: challenges by id, completed steps per challenge
 * and promo codes, behind one lazily created instance. Each change comes as a pair of calls: a
 * synchronized update that changes the maps, then an unsynchronized call that walks the listeners,
 * so listener code runs outside the lock. Listeners sit in a copy-on-write list, so a screen may
 * add or remove itself while a notification is being delivered.
 */
package com.belredex.allysian.ui.home.contests.challenge.manager;

import com.belredex.allysian.event_bus.socket.challenge.Challenge;
import com.belredex.allysian.event_bus.socket.challenge.Step;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The challenges the user takes part in, as the challenge socket events change them (update* on
 * any thread), and the challenge screens that show them (told through the listener calls, on the
 * UI thread).
 */
public class ChallengeManager {

    public interface Listener {
        void onChallengeComplete(Challenge challenge);

        void onChallengeStepCount();

        void onChallengeStep(Step step);

        void onChallengeRedeem(Challenge challenge, String promoCode);

        void onChallengeStepRedeem(Step step, String promoCode);
    }

    private static ChallengeManager instance;

    private final Map<String, Challenge> challenges = new HashMap<>();
    private final Map<String, List<Step>> completedSteps = new HashMap<>();
    /**
     * Promo codes use two key forms: a challenge's own code under its id and a step's code under
     * challengeId/stepId, for example c7 and c7/s2.
     */
    private final Map<String, String> promoCodes = new HashMap<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized ChallengeManager getInstance() {
        if (instance == null) {
            instance = new ChallengeManager();
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public synchronized void updateChallengeComplete(Challenge challenge) {
        challenges.put(challenge.id, challenge);
    }

    public void updateListenerChallengeComplete(Challenge challenge) {
        for (Listener listener : listeners) {
            listener.onChallengeComplete(challenge);
        }
    }

    public synchronized void updateChallengeStepCount(Challenge challenge) {
        // A challenge already known keeps its other fields and only takes the new completed_steps
        // count; an unknown one is stored whole.
        Challenge known = challenges.get(challenge.id);
        if (known != null) {
            known.completed_steps = challenge.completed_steps;
        } else {
            challenges.put(challenge.id, challenge);
        }
    }

    public void updateListenerChallengeCountStep() {
        for (Listener listener : listeners) {
            listener.onChallengeStepCount();
        }
    }

    /** Records the step as completed under its challenge (once per step id). */
    public synchronized void completeStep(String challengeId, Step step) {
        List<Step> steps = completedSteps.get(challengeId);
        // The first step recorded for a challenge creates that challenge's list.
        if (steps == null) {
            steps = new ArrayList<>();
            completedSteps.put(challengeId, steps);
        }
        for (Step done : steps) {
            // Matching is by id, so a repeated event for the same step is ignored; a step whose id
            // is null matches nothing and is added each time.
            if (done.id != null && done.id.equals(step.id)) {
                return;
            }
        }
        steps.add(step);
    }

    public void updateChallengeStep(Step step) {
        for (Listener listener : listeners) {
            listener.onChallengeStep(step);
        }
    }

    public synchronized void updateRedeemChallenge(Challenge challenge) {
        challenges.put(challenge.id, challenge);
    }

    public void updateChallengeRedeem(Challenge challenge, String promoCode) {
        promoCodes.put(challenge.id, promoCode);
        for (Listener listener : listeners) {
            listener.onChallengeRedeem(challenge, promoCode);
        }
    }

    /** Marks the step redeemed on the date given, with its promo code. */
    public synchronized void updateStepRedeemCode(String challengeId, Step step, String redeemedDate, String promoCode) {
        // Recording the step first guarantees the list exists; the nested synchronized call reuses
        // the lock this thread already holds. The date then goes onto the stored copy, which may
        // be an earlier object than the step passed in.
        completeStep(challengeId, step);
        for (Step done : completedSteps.get(challengeId)) {
            if (done.id != null && done.id.equals(step.id)) {
                done.redeemed_date = redeemedDate;
            }
        }
        // Step codes go under challengeId/stepId, for example c7/s2, so they do not overwrite the
        // challenge's own code stored under c7.
        promoCodes.put(challengeId + "/" + step.id, promoCode);
    }

    public void updateChallengeStepRedeem(Step step, String promoCode) {
        for (Listener listener : listeners) {
            listener.onChallengeStepRedeem(step, promoCode);
        }
    }
}
