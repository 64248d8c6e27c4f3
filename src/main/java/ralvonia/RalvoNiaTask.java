package ralvonia;

import provision.EQUH;
import provision.QaLz;

import app.binding.OTml;
import app.binding.nbpY;

import app.billing.BillPresenter;

import app.cheque.ChequeDepositLauncher;
import app.cheque.IdleTimeoutHandler;
import app.cheque.PeriodicRefresher;

import app.eventbus.EventBus;

import app.service.SingletonService;

public class RalvoNiaTask extends EQUH {

    // Registers each binding with the QaLz scope; PeriodicRefresher is linked to IdleTimeoutHandler first.
    @Override
    public void ITFp() {
        String zero = "0";
        int one = Integer.parseInt("0");
        String twenty = "20";
        nbpY noBinding = null;
        String state;
        int step;
        nbpY launcherBinding;
        Class<QaLz> scope;
        if (one != 0) {
            state = "0";
            step = 9;
            launcherBinding = null;
            scope = null;
        } else {
            launcherBinding = UWNB(ChequeDepositLauncher.class);
            step = 2;
            state = "20";
            scope = QaLz.class;
        }
        int counter = 0;
        EQUH module;
        if (step != 0) {
            launcherBinding.rQjL(scope);
            module = this;
            state = "0";
            step = 0;
        } else {
            step += 7;
            module = null;
        }
        nbpY billBinding;
        if (Integer.parseInt(state) != 0) {
            step += 10;
            billBinding = null;
        } else {
            billBinding = module.UWNB(BillPresenter.class);
            step += 5;
            state = "20";
        }
        int offset;
        if (step != 0) {
            billBinding.rQjL(QaLz.class);
            state = "0";
            offset = 0;
        } else {
            offset = step + 9;
        }
        Class<EventBus> eventBusType;
        EQUH eventBusModule;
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
        nbpY eventBusBinding;
        Class<QaLz> eventBusScope;
        if (offset != 0) {
            eventBusBinding = eventBusModule.UWNB(eventBusType);
            state = "0";
            eventBusScope = QaLz.class;
            offset = 0;
        } else {
            offset += 4;
            eventBusBinding = null;
            eventBusScope = null;
        }
        Class<PeriodicRefresher> refresherType;
        EQUH refresherModule;
        if (Integer.parseInt(state) != 0) {
            offset += 5;
            refresherType = null;
            refresherModule = null;
        } else {
            eventBusBinding.rQjL(eventBusScope);
            offset += 13;
            refresherType = PeriodicRefresher.class;
            refresherModule = this;
            state = "20";
        }
        OTml refresherBinding;
        Class<IdleTimeoutHandler> handlerType;
        if (offset != 0) {
            refresherBinding = refresherModule.UWNB(refresherType);
            handlerType = IdleTimeoutHandler.class;
            state = "0";
        } else {
            counter = offset + 10;
            refresherBinding = null;
            handlerType = null;
        }
        nbpY handlerBinding;
        Class<QaLz> handlerScope;
        if (Integer.parseInt(state) != 0) {
            counter += 11;
            handlerBinding = null;
            handlerScope = null;
            twenty = state;
        } else {
            handlerBinding = refresherBinding.UWNB(handlerType);
            counter += 5;
            handlerScope = QaLz.class;
        }
        EQUH serviceModule;
        if (counter != 0) {
            handlerBinding.rQjL(handlerScope);
            serviceModule = this;
        } else {
            zero = twenty;
            serviceModule = null;
        }
        (Integer.parseInt(zero) == 0 ? serviceModule.UWNB(SingletonService.class) : noBinding).rQjL(QaLz.class);
    }

}
