/*
 * Builds a component from a container, with the branch chosen by an integer kind fixed at
 * construction. Kinds 0 and 1, and any other value not handled elsewhere, go to registrar helpers
 * with the stored dependency. Kind 2 builds a ConfigService directly from container lookups.
 */
package app.components;

import app.container.ComponentContainer;

import app.executors.AppOptions;

import app.factory.ComponentFactory;
import app.factory.ComponentDependency;

import app.providers.ConfigProvider;

import app.services.ConfigOptions;
import app.services.ConfigService;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import java.util.concurrent.Executor;

public final class RegistrarComponentFactory implements ComponentFactory {
  /**
   * Selects the branch in create; it never changes after construction.
   */
  public final int kind;
  public final ComponentDependency dependency;

  public RegistrarComponentFactory(ComponentDependency dependency, int kind) {
    this.kind = kind;
    this.dependency = dependency;
  }

  @Override
  public final Object create(ComponentContainer container) {
    switch (this.kind) {
      case 0:
        return FirebasePerfRegistrar.b(this.dependency, container);
      case 1:
        return RemoteConfigRegistrar.a(this.dependency, container);
      case 2:
        // Kind 2 casts the dependency's value to Executor, so the dependency must resolve to one
        // or the cast fails.
        return new ConfigService((Context) container.get(Context.class),
            ((AppOptions) container.get(AppOptions.class)).getProjectId(),
            container.getProvider(ConfigOptions.class), container.getAll(ConfigProvider.class),
            (Executor) container.getDependency(this.dependency));
      default:
        return FirebaseMessagingRegistrar.a(this.dependency, container);
    }
  }
}
