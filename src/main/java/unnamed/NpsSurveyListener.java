/*
 * Handles callbacks from an NPS survey widget. Show, close and submit clicks become tracking
 * events, messages go to NpsMessageHandler, and a submission is sent to SurveyService with a toast
 * on success. Every callback first lets a Robust patch take over through PatchProxy and skips the
 * local body when the patch reports it handled the call. The service is created lazily on the
 * first submit and kept in a field for later ones.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.eventtrack.core.EventTracker;
import com.torlebex.qmres.nps.NpsWidget;
import com.torlebex.qmres.nps.infs.OnNpsListener;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

public class NpsSurveyListener implements OnNpsListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SurveyService surveyService;

    /**
     * Builds one answer string. A non-empty free-text reason wins outright; otherwise the reasons
     * are joined with ";" and no trailing separator, so ["slow", "ads"] gives "slow;ads". With
     * neither, it returns "".
     */
    private String joinAnswers(String otherReason, List<String> subReasons) {
        PatchProxyResult privilegedResult = PatchProxy.proxy(new Object[]{otherReason, subReasons}, this, changeQuickRedirect, false, 41907, new Class[]{String.class, List.class}, String.class);
        if (privilegedResult.isSupported) {
            return (String) privilegedResult.result;
        }
        if (!TextUtil.isEmpty(otherReason)) {
            return otherReason;
        }
        if (subReasons != null && !subReasons.isEmpty()) {
            StringBuilder builder = new StringBuilder(0);
            for (int i = 0; i < subReasons.size(); i++) {
                if (i == subReasons.size() - 1) {
                    builder.append(subReasons.get(i));
                } else {
                    builder.append(subReasons.get(i)).append(";");
                }
            }
            return builder.toString();
        }
        return "";
    }

    /**
     * Public wrapper over joinAnswers, so the patch check there still applies.
     */
    public String resolveAnswer(String otherReason, List<String> subReasons) {
        return joinAnswers(otherReason, subReasons);
    }

    public void onCloseClick(NpsWidget widget) {
        if (!PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 41904, new Class[]{NpsWidget.class}, Void.TYPE).isSupported) {
            // A close click reports a fixed button name, while onSubmitClick reports the widget's
            // submit text and score under the same event key.
            EventTracker.create("Overall_GeneralElement_Click").addParam("page", "anypage").addParam("position", "nps").addParam("btn_name", "关闭").addParam("content_id", widget.getSurveyId()).addParam("type", widget.getCurrentType()).setEventKey("anypage_nps_element_click").setReportChannels("wlb,SENSORS").report();
        }
    }

    public void onMessage(String message) {
        NpsMessageHandler.handleMessage(this, message);
    }

    public void onShow(NpsWidget widget) {
        // The show event carries the survey id and current type but no button name.
        if (!PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 41905, new Class[]{NpsWidget.class}, Void.TYPE).isSupported) {
            EventTracker.create("Overall_GeneralElement_Show").addParam("page", "anypage").addParam("position", "nps").addParam("content_id", widget.getSurveyId()).addParam("type", widget.getCurrentType()).setEventKey("anypage_nps_element_show").setReportChannels("wlb,SENSORS").report();
        }
    }

    public void onSubmit(final NpsWidget widget, int position, String score, String otherReason, List<String> subReasons, List<String> detailOptions) {
        if (!PatchProxy.proxy(new Object[]{widget, new Integer(position), score, otherReason, subReasons, detailOptions}, this, changeQuickRedirect, false, 41906, new Class[]{NpsWidget.class, Integer.TYPE, String.class, String.class, List.class, List.class}, Void.TYPE).isSupported) {
            if (surveyService == null) {
                surveyService = ApiServiceFactory.getInstance().create(SurveyService.class);
            }
            EventParams params = new EventParams();
            params.put("survey_id", widget.getSurveyId());
            params.put("score", score);
            // The position int is sent as its decimal string under is_sub_pop.
            params.put("is_sub_pop", String.valueOf(position));
            params.put("sub_pop_title", widget.getTitle());
            params.put("sub_pop_content", joinAnswers(otherReason, subReasons));
            // detailOptions are joined the same way, with an empty text passed in place of the
            // free-text reason.
            params.put("extra", joinAnswers("", detailOptions));
            // The request runs through the shared scheduler transformer. Only the next-value
            // callback is overridden, so the toast appears on a successful emission and every
            // other outcome is left to DefaultObserver.
            RxTransformers.getInstance().applySchedulers(surveyService.submit(params)).subscribe(new DefaultObserver<Object>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void doOnNext(Object data) {
                    if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 41908, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        // Uses the widget's own context, captured through the final parameter.
                        SetToast.setToastStrShort(widget.getContext(), "提交成功，感谢您的反馈。");
                    }
                }
            });
        }
    }

    public void onSubmitClick(NpsWidget widget) {
        if (!PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 41903, new Class[]{NpsWidget.class}, Void.TYPE).isSupported) {
            EventTracker.create("Overall_GeneralElement_Click").addParam("page", "anypage").addParam("position", "nps").addParam("btn_name", widget.getSubmitText()).addParam("content_id", widget.getSurveyId()).addParam("type", widget.getCurrentType()).addParam("number", widget.getScore()).setEventKey("anypage_nps_element_click").setReportChannels("wlb,SENSORS").report();
        }
    }
}
