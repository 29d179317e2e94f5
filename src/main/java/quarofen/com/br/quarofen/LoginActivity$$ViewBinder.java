package quarofen.com.br.quarofen;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

/**
 * Binds the login views by id after the base class binds its own. The quoted field names appear
 * only in error messages.
 */
public class LoginActivity$$ViewBinder<T extends quarofen.com.br.quarofen.LoginActivity> extends quarofen.com.br.quarofen.BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T activity, Object source) {
        super.bind(finder, activity, source);
        // findRequiredView fails when an id is absent from the inflated layout, so every one of
        // these views must exist in activity_login.
        activity.emailField = finder.castView(finder.findRequiredView(source, R.id.input_email, "field \'_emailText\'"), R.id.input_email, "field \'_emailText\'");
        activity.passwordField = finder.castView(finder.findRequiredView(source, R.id.input_password, "field \'_passwordText\'"), R.id.input_password, "field \'_passwordText\'");
        activity.loginButton = finder.castView(finder.findRequiredView(source, R.id.btn_login, "field \'_loginButton\'"), R.id.btn_login, "field \'_loginButton\'");
        activity.facebookLoginButton = finder.castView(finder.findRequiredView(source, R.id.login_button, "field \'_facebookLoginButton\'"), R.id.login_button, "field \'_facebookLoginButton\'");
        activity.signupLink = finder.castView(finder.findRequiredView(source, R.id.link_signup, "field \'_signupLink\'"), R.id.link_signup, "field \'_signupLink\'");
        activity.lostPasswordLink = finder.castView(finder.findRequiredView(source, R.id.lost_password, "field \'_lostPassword\'"), R.id.lost_password, "field \'_lostPassword\'");
    }

    @Override
    public void unbind(T activity) {
        super.unbind(activity);
        // Clears the references so the activity no longer holds these views after unbinding.
        activity.emailField = null;
        activity.passwordField = null;
        activity.loginButton = null;
        activity.facebookLoginButton = null;
        activity.signupLink = null;
        activity.lostPasswordLink = null;
    }
}
