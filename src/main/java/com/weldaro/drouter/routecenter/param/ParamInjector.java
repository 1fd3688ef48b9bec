/*
 * DRouter.injectParams creates it by reflection, so it needs a public no-argument constructor.
 */
package com.weldaro.drouter.routecenter.param;

/**
 * Fills a routed activity's @Param fields from its intent extras. Each such activity X has an
 * X$$DRouter$$ParamInjector.
 */
public interface ParamInjector {
    void inject(Object target);
}
