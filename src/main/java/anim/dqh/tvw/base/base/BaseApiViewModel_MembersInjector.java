/*
 * Dagger members injector for BaseApiViewModel: injectMembers takes one instance from each of the
 * two providers and writes it into the view model's authService and noAuthService fields. The
 * static inject methods do the same single assignment and can be called on their own, for example
 * by generated components. The providers are held from construction and are only queried when
 * injectMembers runs.
 */
package anim.dqh.tvw.base.base;

import anim.dqh.tvw.base.domain.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseApiViewModel_MembersInjector implements MembersInjector<BaseApiViewModel> {
  private final Provider<ApiService.Auth> authServiceProvider;

  private final Provider<ApiService.NoAuth> noAuthServiceProvider;

  public BaseApiViewModel_MembersInjector(Provider<ApiService.Auth> authServiceProvider, Provider<ApiService.NoAuth> noAuthServiceProvider) {  
      this.authServiceProvider = authServiceProvider;  
      this.noAuthServiceProvider = noAuthServiceProvider;  
  }

  public static MembersInjector<BaseApiViewModel> create(Provider<ApiService.Auth> authServiceProvider, Provider<ApiService.NoAuth> noAuthServiceProvider) {
      return new BaseApiViewModel_MembersInjector(authServiceProvider, noAuthServiceProvider);
  }

  @Override
  public void injectMembers(BaseApiViewModel instance) {
    // Each call asks the provider again, so injecting twice can hand out different instances
    // depending on how the binding is scoped.
    injectAuthService(instance, authServiceProvider.get());
    injectNoAuthService(instance, noAuthServiceProvider.get());
  }

  public static void injectAuthService(BaseApiViewModel instance, ApiService.Auth authService) {  
    instance.authService = authService;  
  }

  public static void injectNoAuthService(BaseApiViewModel instance, ApiService.NoAuth noAuthService) {  
    instance.noAuthService = noAuthService;  
  }
}
