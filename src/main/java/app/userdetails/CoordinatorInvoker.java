package app.userdetails;

import II.a_2;

import WJ.O_2;

import H2.y_2;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import x0.U0_2;

/**
 * Forwards each effect, along with the six values captured at construction, to the user-details
 * toast-effect lambda.
 */
public final class CoordinatorInvoker implements Function1 {
    public final a_2 first;
    public final O_2 second;
    public final a_2 third;
    public final Context context;
    public final U0_2 resources;
    public final y_2 navigator;

    public CoordinatorInvoker(a_2 first, O_2 second, a_2 third, Context context, U0_2 resources, y_2 navigator) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.context = context;
        this.resources = resources;
        this.navigator = navigator;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object effect) {
        Context context = this.context;
        return UserManagementUserDetailsScreenKt.access$UserDetailToastsEffect$lambda15(this.first, this.second, this.third, context, this.resources, this.navigator, (UserAccessEffect) effect);
    }
}
