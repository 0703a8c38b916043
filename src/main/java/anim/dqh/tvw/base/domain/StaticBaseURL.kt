/*
 * Holds the service base URL as a compile-time constant in a companion object.
 */
package anim.dqh.tvw.base.domain

class StaticBaseURL {
    companion object {
        const val BASE_URL = "https://api.callservice.example/"
    }
}
