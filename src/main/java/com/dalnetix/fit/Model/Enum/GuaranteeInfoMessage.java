/*
 * Holds fixed Turkish descriptions of health-insurance coverages, one per constant, each returned
 * by that constant's own toString override. Because of the override, name() and valueOf() still
 * use the lowercase identifier, while toString() gives the prose. Code that displays a coverage
 * should call toString(), and code that resolves a coverage by key must pass the exact identifier
 * to valueOf. The enum has no fields, constructor or shared state, and ordinal() follows
 * declaration order, so inserting a constant mid-list shifts the ordinals of all later ones.
 */
package com.dalnetix.fit.Model.Enum;

public enum GuaranteeInfoMessage {
    /**
     * Inpatient treatment text; it names intensive care, chemotherapy, radiotherapy, dialysis and
     * minor procedures as parts of this coverage, which overlap the separate yogunbakim,
     * kemoterapi and kucukmudahele constants below.
     */
    yataraktedavi {
        @Override
        public String toString() {
            return "Yatarak Tedavi teminatı cerrahi ve dahili yatışlar, yoğun bakım, kemoterapi, radyoterapi, diyaliz, küçük müdahale, koroner anjiografi giderlerinden oluşur. Standard tek kişilik özel oda, yemek ve bir ader refakatçi giderleri bu teminattan karşılanır.";
        }
    }, yogunbakim {
        // Intensive-care text; like every constant here, its toString returns a literal, so
        // repeated calls yield the same String with no formatting, parameters or locale lookup.
        @Override
        public String toString() {
            return "Yoğun bakım teminatı, sigortalının tedavisinin yoğun bakım ünitesinde yürütülmesi gereken hallerde meydana gelen yoğun bakım yatışlarını kapsar.";
        }
    },kemoterapi {
        @Override
        public String toString() {
            // The text joins cancer therapy with dialysis for kidney failure, so dialysis appears
            // here rather than under a constant of its own.
            return "Sigortalının kanser hastalığı nedeniyle gereken kemoterapi, radyoterapi ve bu tedavi yöntemlerinin gerektirdiği ilaç giderleri ile böbrek yetmezliği nedeniyle yapılan her tür diyalizli tedavileri bu teminat kapsamındadır.";
        }
    }, kucukmudahele {
        // The identifier is used as written, so valueOf must receive exactly "kucukmudahele" to
        // resolve this minor-procedures coverage.
        @Override
        public String toString() {
            return "Küçük cerrahi girişimler ile dikiş atma, yara tedavisi, kırık nedeni ile alçı ve repozisyon işlemleri, pansuman, serum takılması, oksijen_small verilmesi, mide yıkanması, kulak yıkama, enjeksiyon aşı ve serumların uygulama bedelleri, hiperbarik oksijen_small tedavisi, lavman, sonda uygulaması, apse drenajı, probe küretaj, her tür koterizasyon, krioterapi, tek veya birden fazla sayıda tırnak çekimi tek veya birden fazla sayıda ben alımı gibi müdahalelerin ve sarf malzemelerinin masrafları bu teminat kapsamındadır.";
        }
    }, evdebakim {
        // Home nursing text, limited to care that follows a hospital stay, with feeding, hygiene
        // and treatment tasks listed as examples.
        @Override
        public String toString() {
            return "Hastaneye yatışı takiben, sigortalının kendi evinde bir hemşirenin bakımı altına alınması gerekliliği halinde oluşan masraflar bu teminat kapsamındadır. Beslenme, genel vücut temizliği (bez değişimi, sürgü, yıkanma), tedavi (ilaç verilmesi, enjeksiyon, serum ve sonda takılması, pansuman yapılması) gibi hizmetler Evde Bakım Teminatı kapsamında değerlendirilir.";
        }
    },
    /**
     * This identifier contains the non-ASCII dotless ı, so valueOf("yardimcitibbi") with ASCII
     * letters throws IllegalArgumentException; only the exact characters resolve it.
     */
    yardımcıtıbbi {
        @Override
        public String toString() {
            return "Sigortalının tedavisini destekleme amacı ile gereken yardımcı tıbbi malzemeler; koltruk değneği, bileklik, elastik bandaj, boyunluk, ortopedik destekleyiciler, tekerlekli sandalye, korseler, ortopedik ayakkabı, tabanlık, bot, terlik, buz kesesi ve her türlü diğer ortopedik destekleyici giderler bu teminat kapsamındadır. ";
        }
    }, yatarakmalzeme {
        @Override
        public String toString() {
            return "Ameliyat sırasında kullanılan özellikli malzemeler olarak kabul edilen vücut içi iyileştirici nitelikte malzemeleri ilişkin sağlık giderleri poliçede belirtilen limit ve ödeme yüzdesi ile karşılanır.";
        }
    }, suniuzuv {
        @Override
        public String toString() {
            return "Sigortalının hastalık veya kaza sonucu uzuv kaybı olması halinde, kaybolan uzuva ait fonksiyonların yerine koyması için gereken suni uzuv giderleri bu teminat kapsamındadır. Elini kaybeden bir kimsenin ihtiyaç duyacağı takma el, göz kaybı nedeniyle gerekebilecek takma göz vb. giderler bu teminattan karşılanır.";
        }
    }, ambulanshizmetleri {
        @Override
        public String toString() {
            return "Sigortalının hayatını tehdit eden acil durumda yerinde müdahale ve/veya en yakın uygun sağlık donanımına sahip kuruluşa; Sigortalının tedavisinin gerçekleştiği hastanede uygun ekipmanın olmaması durumunda bedensel zarar ve hastalığı özel daha Uygun ekipmanlı bir hastaneye, gereken gözetim altında karar ambulansı ile naklini içeren bir teminattır.";
        }
    }, ameliyet {
        @Override
        public String toString() {
            return "Sigorta Şirketi tarafından ameliyat onayı verilmiş ve ameliyatın gerçekleştiği durumlarda ameliyat tarihinden önceki 60 gün ve ameliyat tarihinden sonraki 30 gün için de police vadesinde oluşan doktor tarafından gerekli görülen ameliyat ile ilgili ileri tanı yöntemleri bu teminat kapsamında değerlendirilir.";
        }
    }, checkup {
        @Override
        public String toString() {
            // The final item also ends with "\n", so the returned text finishes with a line break
            // that a caller may need to trim.
            return "*Doktor Değerlendirme: Hekim tarafından sonuçların değerlendirilmesi \n" +
                    "* Akciğer Grafisi (Tek Yönlü): Akciğer, kalp ve komşu organ hastalıkları tarama testi\n" +
                    "*EKG: Koroner samar hastalıkları ile kalp ritim bozukluklarını tespit etme ve izleme testi\n" +
                    "*Tam Kan Sayımı (18 Parametre): Kan hastalıkları ile diğer doku ve organ hastalıklarını araştırma ve izleme testi\n" +
                    "*Tam İdrar Testi: Böbrek, mesane ve idrar yolları hastalıklarının araştırılması testi.\n" +
                    "*Sedimantasyon: Enfeksiyon hastalıkları ve romatizmal hastalıklar başta olmak üzere non-spesifik tanı testi\n" +
                    "*Açlık Kan Testi: Şeker hastalığı tanı testi\n" +
                    "*Total Kolesterol: Koroner damar hastalıklarının risk değerlendirme testi\n";
        }
    }, dispaketi {
        @Override
        public String toString() {
            return "*Diş Hekimi Muayenesi\n" +
                    "*Detertraj (Diş Taşı Temizliği – Alt ve Üst Çene)\n" +
                    "*Diş Röntgen Filmi (Periapikal veya Panoromik)\n";
        }
    }, psikolojik {
        @Override
        public String toString() {
            return "Tüm sigortalıları kapsayacak bir psikolojik gelişim ve destek hizmetidir. Telefon ile başvuran müşterilerin ilk değerlendirmesi yapılacaktır. Müşteri talebine göre telefonda ve/veya yüz yüze görüşme destek hizmeti ücretsiz sağlanacaktır. Danışmanın veya danışanın gerekli görmesi halinde yüz yüze görüşme hizmeti için ilk seans ücretsiz, ilk seanstan sonraki seanslarda %40’a varan indirim oranları uygulanabilecektir.";
        }
    }, diyetisyen {
        @Override
        public String toString() {
            return "AXA Sigorta, AXA Partners aracılığı ile AXA Partners Hizmet ağı içerisinde yer alan kuruluşlarda geçerli olmak üzere ‘Sağlık Paketi’ teminatı bulunan sigortalılarına paket içerisinde yer alan ‘Diyetisyen’ hizmetini yılda 1 defaya mahsus olmak üzere ücretsiz olarak sağlamaktadır. Tüm Türkiye’de organizasyon hizmeti verilecek olup ilk görüşme ücretsiz, sonraki randevularda %30’a varan indirim sağlanabilecektir.";
        }
    }
    , goruntuludoktor {
        @Override
        public String toString() {
            return "GÖRÜNTÜLÜ DOKTOR DANIŞMA: Bu teminat kapsamında, mobil cihazlarınız ile (cep telefonu, laptop, desktop v.b) her branşta, uzman doktorlar ile randevulaşarak görüntülü sağlık danışmanlık hizmeti alabilirsiniz.";
        }
    }
    , telefondadoktor {
        @Override
        public String toString() {
            return "TELEFONDA DOKTOR DANIŞMA: Bu teminat kapsamında, telefon bağlantısı ile her branşta, uzman doktorlar 7 gün 24 saat sağlık danışmanlık hizmeti alabilirsiniz.";
        }
    },   yatissonrasi {
        @Override
        public String toString() {
            return "Yatarak tedavi teminatı tanımına giren bir ameliyatı veya yatışı takiben 2 ay içinde yapılan fizik tedavi giderleri bu teminat kapsamındadır.";
        }
    },   distedavisi {
        @Override
        public String toString() {
            return "Trafik kazası sonucu meydana gelen, diş doktorları, çene cerrahisi uzmanları ya da plastik ve rekonstrüktif cerrahi uzmanları tarafından yapılan ağız ve çene bölgesi ile ilgili muayene, her türlü röntgen ve ameliyatlar bu teminat kapsamındadır.";
        }
    },   mammografi {
        @Override
        public String toString() {
            return "Erkek sigortalılar için prostat kanseri taraması amaçlı yapılan PSA tetkiki ve bayan sigortalılar için meme kanseri taraması amaçlı yapılan Mamografi ve doktorun gerekli görmesi halinde meme ultrasonografi tetkikleri bu teminat kapsamında değerlendirilir.";
        }
    },   havaambulans {
        @Override
        public String toString() {
            return "Sigortalının hayatını tehdit eden bedeni yaralanma ve ciddi hastalık gibi acil durumlarda sigortalının en yakın uygun donanımlı hastaneye veya sağlık kurumuna kara yolu ile naklinin tıbben sakıncalı olduğu hallerde hava ambulansı kullanımı ile ilgili giderler bu teminattan karşılanır.";
        }
    },   yurtdisiyatarak {
        @Override
        public String toString() {
            return "Sigortalının yurtdışında gerçekleşen bir ameliyat veya bir hastalığın tedavisi nedeniyle hastanede yatmasını gerektiren durumlarda ortaya çıkan ameliyat giderleri ile ameliyat dışındaki ilaç, pansuman, bandaj, alçı, plaster gibi malzemeler ve her türlü iğne ve serumları, kan ve kan ürünleri takılması gibi masraflar; doktor takip ve konsültasyon masrafları; hastanede yatan sigortalının hastalığının takibi ve doktorun öngördüğü tedaviyi yönlendirici tetkikleri, tahlil, röntgen masrafları; standart tek kişilik özel oda, yemek ve refakatçi giderleri bu teminattan karşılanır.";
        }
    },   doktormuayene {
        @Override
        public String toString() {
            return "Tıp diplomasına sahip doktorlar tarafından hastanelerde, kliniklerde ve özel muayenehanelerde yapılan hasta tedavisine yönelik muayene giderleri bu teminattan karşılanır.";
        }
    },   ilac {
        @Override
        public String toString() {
            return "Doktor tarafından reçete edilen ilaç bedelleri ve yılda bir defa olmak üzere grip aşısı giderleri bu teminattan karşılanır.";
        }
    },   cocukasilari {
        @Override
        public String toString() {
            return "Sağlık Bakanlığı aşı takviminde yer alan 0-6 yaş çocuk aşıları ve bu aşılar dışında suçiçeği, hepatit-A ve rotavirius aşıları bu teminattan karşılanır.";
        }
    },   laboratuvar {
        @Override
        public String toString() {
            return "Doktor tarafından hastalıkların teşhisinde ve tedaviyi takip etmek için gerekli görülen her türlü laboratuvar hizmeti giderleri bu teminattan karşılanır.";
        }
    },   goruntuleme {
        @Override
        public String toString() {
            return "Doktor tarafından hastalıkların teşhisinde ve tedaviyi takip etmek için gerekli görülen her türlü röntgen (direkt ve kontrastlı), mamografi, artrografi, EKG, eforlu EKG (treadmill), Holter, EEG, EMG, görme alanı, odyolojik tetkikler, solunum fonksiyon testleri, ürodinamik tetkikler, uyku testi (CPAP kalibrasyonu hariç), işitme testi ile bu incelemelerin yapılabilmesi için kullanılan ilaç, anestezi ve yatak ücreti vb. masrafları bu teminat kapsamındadır.Tıbbi gereçlerin (CPAP aleti vb.) kalibrasyonu için yapılan işlemler teminat kapsamı dışındadır.";
        }
    },   ileritani {
        @Override
        public String toString() {
            return "Doktor tarafından hastalıkların teşhisinde ve tedaviyi takip etmek için gerekli görülen her tür ileri tanı yöntemi; koroner anjiyografi hariç diğer anjiyografi uygulamaları (göz, beyin, böbrek anjiyosu vb.), biopsi alımı ve patolojik tetkik giderleri, Manyetik Rezonans (MR), Sintigrafi, Tomografi, Endoskopi, Ekokardiyografi, Doppler ve Ultrasonografi tetkikleri ve bu tetkikler sırasında gereken ilaç, kontrast madde ve anestezi vs. ücretleri bu teminat kapsamında değerlendirilir.";
        }
    },   fiziktedavi {
        @Override
        public String toString() {
            return "Doktor tarafından hastalıkların tedavisinde gerekli görülen, hastane ve fizik tedavi merkezlerinde yapılan fizik tedavi kapsamındaki tedavi giderleri bu teminattan karşılanır.";
        }
    },   gebelik {
        @Override
        public String toString() {
            return "Gebelik öncesinde, sırasında ve sonrasında gerçekleşen gebelik ile ilgili tüm giderler; gebelik ile ilgili rutin tahliller, gebelik testleri, TORCH testleri, mutat kontroller, gebelik sırasında kullanılan ilaçlar (folik asit, vitamin, demir vb.), obstetrik ultrason, amniosentez, NST, Üçlü Tarama Testi, hiperemezis, preeklemsi, düşük, düşük tehdidi, tıbbi kürtaj, loğusalık ve emzirme ile ilgili giderler bu teminat kapsamında değerlendirilir.";
        }
    },
    /**
     * The outpatient-abroad text refers to other coverages by name only; adding a field or method
     * after this last constant would first require a semicolon to end the constant list.
     */
    yurtdisiayakta {
        @Override
        public String toString() {
            return "Yurtdışı ayakta tedavi; doktor muayene, laboratuvar hizmetleri, görüntüleme ve tanı yöntemleri, ileri tanı yöntemleri, fizik tedavi teminatlarından oluşur.";
        }
    }
}
