/*
 * Nests two empty marker interfaces, NoAuth and Auth, in an empty class.
 */
package anim.dqh.tvw.base.domain

class ApiService {

    interface NoAuth

    interface Auth
}
