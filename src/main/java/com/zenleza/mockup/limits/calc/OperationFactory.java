/*
 * Chooses a calculation strategy for an operation type: a fixed unmodifiable map holds one factory
 * per supported type, and create2 looks up the factory and builds a new strategy on each call, so
 * instances are never shared between callers. Types missing from the map, such as TransferToBank,
 * yield null.
 */
package com.zenleza.mockup.limits.calc;

import com.zenleza.mockup.cardlimits.OperationType2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class OperationFactory {

    /**
     * The anonymous HashMap subclass fills itself in its initializer and is then wrapped
     * read-only, so entries cannot be added at run time.
     */
    private static final Map<OperationType2, Factory> FACTORIES =
            Collections.unmodifiableMap(new HashMap<OperationType2, Factory>() {{
                put(OperationType2.CurrencyExchange, new Factory() {
                        @Override
                        public OperationStrategy create() {
                            return new BuySellCalculator();
                        }
                    }
                );
                put(OperationType2.RefilExternalCardFromPurse, new Factory() {
                        @Override
                        public OperationStrategy create() {
                            return new HalfEvenRounder();
                        }
                    }
                );
                put(OperationType2.TransferToFriend, new Factory() {
                        @Override
                        public OperationStrategy create() {
                            return new HalfUpRounder();
                        }
                    }
                );
                // CardLoad and CardLoadNP both map to TransferCalculator, which checks and rounds
                // amounts HALF_UP.
                put(OperationType2.CardLoad, new Factory() {

                   @Override
                   public OperationStrategy create() {
                    return new TransferCalculator();
                   }
                  }
                );
                put(OperationType2.CardUnload, new Factory() {

                   @Override
                   public OperationStrategy create() {
                    return new EntryHalfUpRounder();
                   }
                  }
                );
                put(OperationType2.CardLoadNP, new Factory() {

                   @Override
                   public OperationStrategy create() {
                    return new TransferCalculator();
                   }
                  }
                );
            }});

    /**
     * Получить правило расчёта для типа операции.
     * @param <T> тип правила расчёта
     * @param type тип операции
     * @return правило расчёта или null, если для типа операции оно не задано
     */
    public static <T extends OperationStrategy> T create2(OperationType2 type) {
        // The cast is unchecked: asking for a type other than the factory's product fails with
        // ClassCastException where the caller assigns the result.
        Factory factory = FACTORIES.get(type);
        return factory != null ? (T) factory.create() : null;
    }

    private interface Factory {
        OperationStrategy create();
    }
}
