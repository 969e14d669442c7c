/*
 * Starts the Spring context from applicationContext.xml and checks by reflection that every bean
 * whose class lies in the manager package has each of its project interface fields set, and that
 * the Quartz scheduler has started.
 */
package es.ja.cice.pct.moad;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quartz.Scheduler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.util.AopTestUtils;

/**
 * El contexto de la aplicación arranca con todos los gestores creados y conectados (ningún
 * colaborador nulo), y con el
 * planificador de la purga de tickets en marcha.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class ContextoTest {

	@Autowired
	private ApplicationContext contexto;

	@Test
	public void todosLosBeansEstanConectados() throws Exception {
		for (String nombre : contexto.getBeanDefinitionNames()) {
			// Unwraps AOP proxies, so the fields read are those of the real target object and not
			// of the proxy class.
			Object bean = AopTestUtils.getUltimateTargetObject(contexto.getBean(nombre));
			if (!bean.getClass().getName().startsWith("es.ja.cice.pct.moad.manager")) {
				continue;
			}
			// Walks up the class hierarchy while the class stays in the project packages, so
			// inherited collaborators are checked too; the walk stops at the first library class.
			for (Class<?> c = bean.getClass(); c.getName().startsWith("es.ja.cice.pct"); c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					// Only instance fields typed with a project interface are treated as
					// collaborators; static fields, concrete types and library types are skipped.
					if (!Modifier.isStatic(f.getModifiers()) && f.getType().getName().startsWith("es.ja.cice.pct")
							&& f.getType().isInterface()) {
						// Needed because the fields are private; without it f.get would throw
						// IllegalAccessException.
						f.setAccessible(true);
						// The failure message names the bean and the field, for example
						// "bean.field", pointing straight at the missing wiring.
						assertNotNull(nombre + "." + f.getName(), f.get(bean));
					}
				}
			}
		}
		assertTrue(contexto.getBean(Scheduler.class).isStarted());
	}
}
