/*
 * Exposes single services from an already built ServiceComponent to another Dagger graph: six
 * static @Provides methods each take the component and return one accessor's result. The private
 * constructor keeps the class from being instantiated.
 */
package com.syrodor.business.di;

import com.syrodor.business.service.BackupProtectionService;
import com.syrodor.business.service.CacheRefreshService;
import com.syrodor.business.service.CommonService;
import com.syrodor.business.service.UpgradeNoticeService;
import com.syrodor.business.service.UpgradeService;
import com.syrodor.business.service.WebsiteKvService;

import dagger.Provides;

@dagger.Module
public final class ServiceBindingsModule {
  private ServiceBindingsModule() {
  }

  /**
   * No scope is declared here, so identity follows the component: since it memoises
   * WebsiteKvService, every call with the same component returns the same instance.
   */
  @Provides
  static WebsiteKvService websiteKv(ServiceComponent services) {
    return services.websiteKv();
  }

  @Provides
  static UpgradeNoticeService notices(ServiceComponent services) {
    return services.notices();
  }

  @Provides
  static UpgradeService upgrades(ServiceComponent services) {
    return services.upgrades();
  }

  @Provides
  static BackupProtectionService backupProtection(ServiceComponent services) {
    return services.backupProtection();
  }

  @Provides
  static CacheRefreshService cacheRefresh(ServiceComponent services) {
    return services.cacheRefresh();
  }

  @Provides
  static CommonService common(ServiceComponent services) {
    return services.common();
  }
}
