/*
 * Marker type for the service that BaseApplication.exit stops; it inherits the receiver
 * registration of BaseService.
 */
package io.vellenor.common.app;

public abstract class BaseMainService extends BaseService {

}
