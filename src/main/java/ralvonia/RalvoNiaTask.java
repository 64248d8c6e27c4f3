/*
 * Guice module that binds AppSettings, BillPresenter, EventBus, PeriodicRefresher and
 * SingletonService in that order. configure reaches each binding through a chain of checks on a
 * string state that switches between "0" and "20" and on the integer step, offset and counter
 * values. Every check is set up so the binding branch runs. Each type's binding is created in one
 * check and placed in its scope in the next.
 */
package ralvonia;

import com.google.inject.AbstractModule;
import provision.Managed;

import com.google.inject.binder.AnnotatedBindingBuilder;
import com.google.inject.binder.ScopedBindingBuilder;

import app.billing.BillPresenter;

import app.cheque.AppSettings;
import app.cheque.IdleTimeoutHandler;
import app.cheque.PeriodicRefresher;

import app.eventbus.EventBus;

import app.service.SingletonService;

public class RalvoNiaTask extends AbstractModule {

    // Registers each binding with the Managed scope; PeriodicRefresher is linked to IdleTimeoutHandler first.
    @Override
    public void configure() {
        // zero stays "0" because the counter check never takes its else branch, so the last
        // statement binds SingletonService.
        String zero = "0";
        // Parses "0", so one is 0 and the first check takes the else branch, which binds
        // AppSettings and sets step to 2.
        int one = Integer.parseInt("0");
        String twenty = "20";
        ScopedBindingBuilder noBinding = null;
        String state;
        int step;
        ScopedBindingBuilder launcherBinding;
        Class<Managed> scope;
        if (one != 0) {
            state = "0";
            step = 9;
            launcherBinding = null;
            scope = null;
        } else {
            launcherBinding = bind(AppSettings.class);
            step = 2;
            state = "20";
            scope = Managed.class;
        }
        int counter = 0;
        RalvoNiaTask module;
        // step is 2, so AppSettings is scoped to Managed and state goes back to "0".
        if (step != 0) {
            launcherBinding.in(scope);
            module = this;
            state = "0";
            step = 0;
        } else {
            step += 7;
            module = null;
        }
        ScopedBindingBuilder billBinding;
        // state is "0", so BillPresenter is bound and step becomes 5.
        if (Integer.parseInt(state) != 0) {
            step += 10;
            billBinding = null;
        } else {
            billBinding = module.bind(BillPresenter.class);
            step += 5;
            state = "20";
        }
        int offset;
        // With step at 5, BillPresenter gets the Managed scope and offset starts at 0.
        if (step != 0) {
            billBinding.in(Managed.class);
            state = "0";
            offset = 0;
        } else {
            offset = step + 9;
        }
        Class<EventBus> eventBusType;
        RalvoNiaTask eventBusModule;
        // state is "0" again, so offset becomes 6 and EventBus is chosen.
        if (Integer.parseInt(state) != 0) {
            offset += 10;
            eventBusType = null;
            eventBusModule = null;
        } else {
            offset += 6;
            eventBusType = EventBus.class;
            eventBusModule = this;
            state = "20";
        }
        ScopedBindingBuilder eventBusBinding;
        Class<Managed> eventBusScope;
        // offset is 6, so EventBus is bound and offset is cleared.
        if (offset != 0) {
            eventBusBinding = eventBusModule.bind(eventBusType);
            state = "0";
            eventBusScope = Managed.class;
            offset = 0;
        } else {
            offset += 4;
            eventBusBinding = null;
            eventBusScope = null;
        }
        Class<PeriodicRefresher> refresherType;
        RalvoNiaTask refresherModule;
        // EventBus is scoped here, and offset rises to 13 for the next check.
        if (Integer.parseInt(state) != 0) {
            offset += 5;
            refresherType = null;
            refresherModule = null;
        } else {
            eventBusBinding.in(eventBusScope);
            offset += 13;
            refresherType = PeriodicRefresher.class;
            refresherModule = this;
            state = "20";
        }
        AnnotatedBindingBuilder refresherBinding;
        Class<IdleTimeoutHandler> handlerType;
        // offset is 13, so PeriodicRefresher is bound, with IdleTimeoutHandler picked as its
        // target.
        if (offset != 0) {
            refresherBinding = refresherModule.bind(refresherType);
            handlerType = IdleTimeoutHandler.class;
            state = "0";
        } else {
            counter = offset + 10;
            refresherBinding = null;
            handlerType = null;
        }
        ScopedBindingBuilder handlerBinding;
        Class<Managed> handlerScope;
        // state is "0", so the refresher binding is linked to IdleTimeoutHandler and counter
        // becomes 5.
        if (Integer.parseInt(state) != 0) {
            counter += 11;
            handlerBinding = null;
            handlerScope = null;
            twenty = state;
        } else {
            handlerBinding = refresherBinding.to(handlerType);
            counter += 5;
            handlerScope = Managed.class;
        }
        RalvoNiaTask serviceModule;
        // counter is 5, so the link is scoped to Managed and zero keeps its value "0".
        if (counter != 0) {
            handlerBinding.in(handlerScope);
            serviceModule = this;
        } else {
            zero = twenty;
            serviceModule = null;
        }
        (Integer.parseInt(zero) == 0 ? serviceModule.bind(SingletonService.class) : noBinding).in(Managed.class);
    }

}
