package ordering

/**
 * The order in which a BAPI request's keys are written; read at run time by BapiUtils.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ParamsOrder(val paramsOrder: Array<String>)
