/*
 * Binds the login screen's views to LoginActivity fields and clears them again on unbind. Each
 * view is required: findRequiredView fails, naming the quoted field, when the layout lacks the id,
 * and castView converts the found view to the field's declared type.
 */
package quarofen.com.br.quarofen;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

/**
 * The type parameter keeps activity typed as LoginActivity, so the field assignments below need no
 * casts.
 */
public class LoginActivity$$ViewBinder<T extends quarofen.com.br.quarofen.LoginActivity> extends quarofen.com.br.quarofen.BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T activity, Object source) {
        // The parent binder runs first, so fields handled by BaseActivity's binder are set before
        // this class's own fields.
        super.bind(finder, activity, source);
        activity.emailField = finder.castView(finder.findRequiredView(source, R.id.input_email, "field \'emailField\'"), R.id.input_email, "field \'emailField\'");
        activity.passwordField = finder.castView(finder.findRequiredView(source, R.id.input_password, "field \'passwordField\'"), R.id.input_password, "field \'passwordField\'");
        activity.loginButton = finder.castView(finder.findRequiredView(source, R.id.btn_login, "field \'loginButton\'"), R.id.btn_login, "field \'loginButton\'");
        activity.facebookLoginButton = finder.castView(finder.findRequiredView(source, R.id.login_button, "field \'facebookLoginButton\'"), R.id.login_button, "field \'facebookLoginButton\'");
        activity.signupLink = finder.castView(finder.findRequiredView(source, R.id.link_signup, "field \'signupLink\'"), R.id.link_signup, "field \'signupLink\'");
        activity.lostPasswordLink = finder.castView(finder.findRequiredView(source, R.id.lost_password, "field \'lostPasswordLink\'"), R.id.lost_password, "field \'lostPasswordLink\'");
    }

    @Override
    public void unbind(T activity) {
        // The parent unbinds first, then each field bound above is nulled, so the activity keeps
        // no view references after unbinding.
        super.unbind(activity);
        activity.emailField = null;
        activity.passwordField = null;
        activity.loginButton = null;
        activity.facebookLoginButton = null;
        activity.signupLink = null;
        activity.lostPasswordLink = null;
    }
}
