package ads;

import android.text.TextUtils;

import java.util.List;

import sdk.ads.base.listener.validation.Validator;

import org.jetbrains.annotations.NotNull;

/**
 * Forwards validation results to a presenter. On failure it joins the errors one per line and
 * shows them; on success it submits the presenter's current input.
 */
public final class ResultCallback implements Validator.Listener {
   public final Presenter presenter;

   public ResultCallback(Presenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onInvalid(@NotNull List<String> errors) {
      // An empty error list neither shows errors nor submits.
      if(!errors.isEmpty()) {
         String errorString = TextUtils.join("\n", errors);
         this.presenter.showErrors(errorString);
      }

   }

   @Override
   public void onValid() {
      this.presenter.submit(this.presenter.getInput());
   }
}
