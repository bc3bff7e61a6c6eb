/*
 * Returns a new calculation service on each call; the service holds no state.
 */
package kd.macc.iba.faf.fas.service.factory;

import kd.macc.iba.faf.fas.service.FAFIndexCalculateService;

public class FAFIndexServiceFactory {
    public static FAFIndexCalculateService getCalculateService() {
        return new FAFIndexCalculateService();
    }
}
