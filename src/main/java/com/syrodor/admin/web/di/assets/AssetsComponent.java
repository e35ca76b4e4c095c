package com.syrodor.admin.web.di.assets;

import com.syrodor.admin.business.service.AccountPermissionService;
import com.syrodor.admin.business.service.ArticleResourceService;
import com.syrodor.admin.business.service.TemporaryCleanupTaskProvider;
import com.syrodor.admin.business.service.UploadService;
import com.syrodor.admin.web.controller.api.FileManagerController;
import com.syrodor.admin.web.controller.api.UploadController;
import com.syrodor.admin.web.di.account.AccountBindingsModule;
import com.syrodor.admin.web.di.account.AccountComponent;
import com.syrodor.admin.web.interceptor.AdminTemporaryResourceInterceptor;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.business.di.ServiceBindingsModule;
import com.syrodor.business.di.ServiceComponent;
import com.syrodor.business.plugin.PluginCorePlugin;
import com.syrodor.common.TokenService;
import com.syrodor.data.di.DataBindingsModule;
import com.syrodor.data.di.DataComponent;

import dagger.BindsInstance;
import dagger.Component;

import jakarta.inject.Singleton;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * 静态资源与上传域组件。
 *
 * <p>
 * 依赖 {@link com.syrodor.data.di.DataComponent}、{@link com.syrodor.business.di.ServiceComponent} 和
 * {@link com.syrodor.admin.web.di.account.AccountComponent}，提供上传、临时资源清理和文件管理相关的对象。
 * </p>
 *
 * <ul>
 * <li>上传、临时资源清理和文件管理共同复用同一份账号身份与权限</li>
 * </ul>
 */
@Singleton
@Component(modules = {
        DataBindingsModule.class,
        ServiceBindingsModule.class,
        AccountBindingsModule.class
})
public interface AssetsComponent {

    /**
     * 上传链路服务。
     *
     * @return 上传服务
     */
    UploadService uploads();

    /**
     * 临时资源清理任务 Provider。
     *
     * @return 清理任务 Provider
     */
    TemporaryCleanupTaskProvider cleanupTasks();

    /**
     * 静态资源相关权限解析器。
     *
     * @return 权限解析器
     */
    AccountPermissionService permissions();

    /**
     * 静态资源域统一使用的请求身份辅助器。
     *
     * @return 请求身份辅助器
     */
    AdminRequestIdentity requestIdentity();

    /**
     * 上传 API 控制器。
     *
     * @return 上传控制器
     */
    UploadController uploadController();

    /**
     * 文件管理页控制器。
     *
     * @return 文件管理页控制器
     */
    FileManagerController fileManagerController();

    /**
     * 静态资源域拦截器。
     *
     * @return 临时资源拦截器
     */
    AdminTemporaryResourceInterceptor temporaryResources();

    @Component.Factory
    interface Factory {

        /**
         * 创建 Assets 组件。
         *
         * @param data             数据域组件
         * @param services         服务域组件
         * @param account          账号与访问控制域组件
         * @param articleResources 文章资源收口门面 Provider
         * @param plugins          插件核心 Provider
         * @param tokens           临时访问令牌 Provider
         * @param staticHtml       静态化开关
         * @param contextPath      应用上下文路径
         * @return Assets 组件
         */
        AssetsComponent create(@BindsInstance DataComponent data,
                               @BindsInstance ServiceComponent services,
                               @BindsInstance AccountComponent account,
                               @BindsInstance Supplier<ArticleResourceService> articleResources,
                               @BindsInstance Supplier<PluginCorePlugin> plugins,
                               @BindsInstance Supplier<TokenService> tokens,
                               @BindsInstance BooleanSupplier staticHtml,
                               @BindsInstance String contextPath);
    }
}
