/*
 * Finds the metric value a member must reach for the next level. It reads the member's level code
 * and scans the shared level list held in PersonalYourFragment.listLevel. When either cannot be
 * used, it falls back to the member's own metric.
 */
package anim.dqh.tvw.utils;

import anim.dqh.tvw.model.AchievementSub;
import anim.dqh.tvw.model.MemberObj;
import anim.dqh.tvw.personalScreen.personYourScreen.PersonalYourFragment;

import java.util.List;
import java.util.Objects;

public class MetricUtil {
    public static int getNextMetric(MemberObj member) {
        // A null member throws NullPointerException with this message.
        Objects.requireNonNull(member, "MemberObj can not NULL");
        int metric = member.getMetric_val();
        int levelCurrent;
        try {
            // The level number is the text after the first three characters of the code. If that
            // is not numeric, the first list entry supplies the value, or the member's own metric
            // if the list is null.
            levelCurrent = Integer.parseInt(member.getLevel_code().substring(3, member.getLevel_code().length()));
        } catch (Exception e) {
            try {
                List<AchievementSub> xuThenSub = PersonalYourFragment.listLevel;
                if (xuThenSub != null) metric = Integer.parseInt(xuThenSub.get(0).getMetric_val());
            } catch (Exception ignored) {
            }
            return metric;
        }

        try {
            List<AchievementSub> xuThenSub = PersonalYourFragment.listLevel;
            if (xuThenSub != null) {
                for (int i = 0; i < xuThenSub.size(); i++) {
                    AchievementSub achievementSub = xuThenSub.get(i);
                    // List entries drop only the first character of their level code before
                    // parsing.
                    int levelCurr = Integer.parseInt(achievementSub.getLevel_code().substring(1, achievementSub.getLevel_code().length()));
                    // The first entry in list order that is marked first and has a higher level
                    // wins. If none matches, the member's own metric is returned.
                    if (achievementSub.isFirst() && levelCurr > levelCurrent) {
                        metric = Integer.parseInt(achievementSub.getMetric_val());
                        break;
                    }
                }
            } else metric = member.getMetric_val();

        } catch (Exception ignored) {
        }
        return metric;
    }
}
