/*
 * Launches the platform speech recognizer with a free-form language model and a prompt; the result
 * goes to the activity's onActivityResult under request code 1234.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

final class SpeechClickListener implements View.OnClickListener {
    final TypeFragment fragment;

    SpeechClickListener(TypeFragment typeFragment) {
        this.fragment = typeFragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        intent.putExtra("android.speech.extra.PROMPT", "爱购语音搜索");
        this.fragment.getActivity().startActivityForResult(intent, 1234);
    }
}
